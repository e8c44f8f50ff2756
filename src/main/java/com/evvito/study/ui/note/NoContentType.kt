/*
 * Gives every item a null content type, whatever the item.
 */
package com.evvito.study.ui.note

internal object NoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
