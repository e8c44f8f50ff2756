/*
 * A singleton function object whose call does nothing.
 */
package com.evvito.study.ui.note

/**
 * Same behaviour as NoOpAction, but a distinct object, so the two compare unequal.
 */
internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
