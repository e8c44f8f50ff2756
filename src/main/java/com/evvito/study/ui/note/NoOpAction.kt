package com.evvito.study.ui.note

/**
 * Shared callback that does nothing; the single object serves every use.
 * Stateless callback that does nothing; one shared instance.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
