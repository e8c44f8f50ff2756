/*
 * Flips one path's membership in a set of expanded paths held in Compose state.
 */
package com.evvito.study.ui.note

import androidx.compose.runtime.MutableState

/** 展开/折叠指定路径 */
private class ToggleExpandedPath(
    private val expandedPathsState: MutableState<Set<String>>
) : Function1<String, Unit> {
    override fun invoke(path: String) {
        // A new set is assigned rather than mutated, so Compose observes the change.
        expandedPathsState.value =
            if (path in expandedPathsState.value) {
                expandedPathsState.value - path
            } else {
                expandedPathsState.value + path
            }
    }
}
