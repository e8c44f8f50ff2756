/*
 * Calls onDismiss first, then starts an external app through its package launch intent and shows a
 * long toast with steps for opening a JSON file with this app.
 */
package com.evvito.study.ui.quiz

import android.content.Context
import android.widget.Toast

private class OpenWeChatAction(
    private val onDismiss: () -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        try {
            val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            // getLaunchIntentForPackage returns null when that package has nothing launchable.
            if (intent != null) {
                context.startActivity(intent)
                Toast.makeText(context, "步骤：1.找到JSON文件 → 2.长按文件 → 3.选择「用其他应用打开」→ 4.选择「蜂鸟实验室」", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(context, "无法打开微信: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
