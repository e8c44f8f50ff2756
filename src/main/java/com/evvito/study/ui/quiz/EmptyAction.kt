/*
 * Shared do-nothing callback for places that require a function value.
 */
package com.evvito.study.ui.quiz

private object EmptyAction : () -> Unit {
    override fun invoke() {
        // 空操作，不执行任何代码
    }
}
