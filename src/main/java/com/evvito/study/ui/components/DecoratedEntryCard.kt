/*
 * Draws a clickable rounded card with two translucent corner circles behind an icon badge and two
 * lines of text. The Canvas and the Column share one full-size Box, so the circles paint first and
 * the content sits on top of them. The card's size comes entirely from the modifier the caller
 * passes in.
 */
package com.evvito.study.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evvito.study.ui.theme.DecorationColors

/**
 * 带装饰光晕的入口卡片：底色 [baseColor]，右上角以 [decorationColor] 画一个半透明圆，
 * 左上是 [iconContainerColor] 的图标，底部为标题与副标题。
 */
@Composable
fun DecoratedEntryCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    icon: ImageVector,
    baseColor: Color,
    iconContainerColor: Color,
    decorationColor: Color,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = baseColor)
    ) {
        // Both children fill this Box, so the circles are measured against the card's full area.
        Box(Modifier.fillMaxSize()) {
            Canvas(Modifier.fillMaxSize()) {
                // The circle is centred on the top-right corner, so only the quarter that falls
                // inside the card shows. Its radius is 45% of the shorter side: a 160×120 card
                // gets a radius of 54.
                drawCircle(decorationColor.copy(alpha = 0.25f), radius = size.minDimension * 0.45f, center = Offset(size.width, 0f))
                // A second circle is centred on the bottom-left corner with 30% of the shorter
                // side as radius. On the same 120-high card that radius is 36.
                drawCircle(DecorationColors.overlayLight, radius = size.minDimension * 0.3f, center = Offset(0f, size.height))
            }
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                Box(
                    modifier = Modifier.size(44.dp).background(iconContainerColor, RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The description is null because the title text below already names the card.
                    Icon(icon, contentDescription = null, tint = DecorationColors.shimmerLight)
                }
                // This weighted spacer takes all leftover height, which pushes the title and
                // subtitle to the bottom edge of the card.
                Spacer(Modifier.weight(1f))
                // The title reuses iconContainerColor, and the subtitle below uses the same colour
                // at 70% alpha.
                Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = iconContainerColor)
                Spacer(Modifier.height(2.dp))
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = iconContainerColor.copy(alpha = 0.7f))
            }
        }
    }
}
