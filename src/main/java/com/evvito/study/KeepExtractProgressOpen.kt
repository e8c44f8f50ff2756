/*
 * No-op dismiss handler that keeps the extract progress dialog open.
 */
package com.evvito.study

internal object KeepExtractProgressOpen : () -> Unit {
    /**
     * Does nothing when invoked; stands in for a required no-argument callback.
     */
    override fun invoke() {}
}
