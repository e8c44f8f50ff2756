/*
 * An empty () -> Unit callback; calling it changes no state.
 */
package com.evvito.study.ui.profile

internal class NoOpAction : () -> Unit {
    override fun invoke() {}
}
