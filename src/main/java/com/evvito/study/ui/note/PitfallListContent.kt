/*
 * Turns a filtered list of pitfall records into lazy-list items, one card each, and is itself a
 * function of LazyListScope so it can serve as list content. A click passes the record id to
 * navigation. Share builds a text summary and hands it to ShareUtils. Delete stores the record in
 * the shared dialog state for the screen to act on.
 */
package com.evvito.study.ui.note

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.evvito.study.data.database.entity.PitfallEntity
import com.evvito.study.util.ShareUtils

/**
 * 踩坑记录列表内容。
 *
 * 从 PitfallListScreen 的 LazyColumn 提取，渲染踩坑记录卡片列表。
 */
class PitfallListContent(
    private val filteredPitfalls: List<PitfallEntity>,
    private val onNavigateToDetail: (Int) -> Unit,
    private val context: Context,
    private val showDeleteDialog: MutableState<PitfallEntity?>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // Keys are record ids, so ids must be unique within the list, since the lazy list rejects
        // duplicate keys. Item state then follows the record as filtering changes.
        lazyColumn.items(
            count = filteredPitfalls.size,
            key = { index -> filteredPitfalls[index].id },
            contentType = { null },
        ) { index ->
            val pitfall = filteredPitfalls[index]
            PitfallCard(
                pitfall = pitfall,
                onClick = {
                    onNavigateToDetail(pitfall.id)
                },
                onShare = {
                    val content = buildString {
                        // The text is built only when share is tapped. The title serves both as
                        // this heading and as the share subject.
                        appendLine("【踩坑记录】${pitfall.title}")
                        appendLine("分类: ${pitfall.category}")
                        appendLine()
                        appendLine("## 问题描述")
                        appendLine(pitfall.problem)
                        appendLine()
                        appendLine("## 解决方案")
                        appendLine(pitfall.solution)
                    }
                    ShareUtils.shareText(context, pitfall.title, content)
                },
                onDelete = {
                    showDeleteDialog.value = pitfall
                }
            )
        }
    }
}
