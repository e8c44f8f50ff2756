/*
 * Builds the About section of the profile settings as a composable lambda object. Invoking it
 * emits a column of two SettingItem rows separated by a SettingDivider. The help row calls
 * onNavigateToHelp directly. The about row only sets the shared showAboutDialog state to true
 * through ShowAboutDialogAction, so whoever owns that state shows the dialog and later clears the
 * flag.
 */
package com.evvito.study.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class AboutSettingsItems(
    private val onNavigateToHelp: () -> Unit,
    private val showAboutDialog: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            SettingItem(
                icon = Icons.Filled.Help,
                title = "使用帮助",
                subtitle = "查看功能使用说明",
                iconColor = Color(0xFF2196F3),
                onClick = onNavigateToHelp
            )
            SettingDivider()
            // remember keeps one ShowAboutDialogAction across recompositions, so this row gets the
            // same onClick object on every pass.
            SettingItem(
                icon = Icons.Filled.Info,
                title = "关于",
                subtitle = "版本 1.1.1",
                iconColor = Color(0xFF9C27B0),
                onClick = remember { ShowAboutDialogAction(showAboutDialog) }
            )
        }
    }
}
