/*
 * Builds a plain-text summary of the loaded record, with the title, the category, and the problem
 * and solution under headings. It then passes this text, along with the title, to
 * ShareUtils.shareText.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.runtime.State
import com.evvito.study.data.database.entity.PitfallEntity
import com.evvito.study.util.ShareUtils

/**
 * 分享点击：拼接踩坑记录文本并分享
 */
internal fun onSharePitfallClick(
    currentPitfall: State<PitfallEntity?>,
    context: Context
) {
    // With no record loaded, nothing is shared.
    currentPitfall.value?.let { pitfall ->
        val shareContent = buildString {
            appendLine("【踩坑记录】${pitfall.title}")
            appendLine("分类: ${pitfall.category}")
            appendLine()
            appendLine("## 问题描述")
            appendLine(pitfall.problem)
            appendLine()
            appendLine("## 解决方案")
            appendLine(pitfall.solution)
        }
        ShareUtils.shareText(context, pitfall.title, shareContent)
    }
}
