/*
 * Uri callback that accepts any Uri and does nothing with it.
 */
package com.evvito.study.ui.note

import android.net.Uri

internal object IgnoreUri : (Uri) -> Unit {
    override fun invoke(it: Uri) = Unit
}
