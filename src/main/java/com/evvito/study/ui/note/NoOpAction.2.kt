package com.evvito.study.ui.note

/**
 * Stateless callback that does nothing; one shared instance.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
