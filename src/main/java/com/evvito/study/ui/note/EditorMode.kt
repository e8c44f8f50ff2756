/*
 * Enumerates the three editor modes: EDIT, PREVIEW and SPLIT.
 */
package com.evvito.study.ui.note

enum class EditorMode { EDIT, PREVIEW, SPLIT }
