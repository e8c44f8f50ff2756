/*
 * Renders a Material 3 navigation bar with one item per entry of Screen.bottomNavItems. The
 * selected item is the one whose route equals currentRoute exactly, and it shows its selected
 * icon; a null route selects none. A tap only reports that item's route through onNavigate, and
 * the caller performs the navigation.
 */
package com.evvito.study.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.evvito.study.ui.navigation.Screen

/**
 * 底部导航栏：刷题 / 笔记 / 协议 / 我的
 */
@Composable
fun BottomNavBar(
    currentRoute: String?,
    onNavigate: (String) -> Unit
) {
    NavigationBar {
        Screen.bottomNavItems.forEach { screen ->
            val selected = currentRoute == screen.route
            NavigationBarItem(
                selected = selected,
                onClick = { onNavigate(screen.route) },
                icon = {
                    Icon(if (selected) screen.selectedIcon else screen.unselectedIcon, contentDescription = screen.title)
                },
                label = { Text(screen.title) }
            )
        }
    }
}
