package com.evvito.study.ui.note

/**
 * Shared callback that does nothing; the single object serves every use.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
