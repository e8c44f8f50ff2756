/*
 * Callback that does nothing, usable wherever a () -> Unit is required.
 */
package com.evvito.study.ui.note

internal class ProjectListEmptyAction() : Function0<Unit> {
    override fun invoke() {
    }
}
