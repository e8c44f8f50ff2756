/*
 * No-op dismiss handler that keeps the archive progress dialog open.
 */
package com.evvito.study

internal object KeepArchiveProgressOpen : () -> Unit {
    /**
     * Does nothing when invoked; stands in for a required no-argument callback.
     */
    override fun invoke() {}
}
