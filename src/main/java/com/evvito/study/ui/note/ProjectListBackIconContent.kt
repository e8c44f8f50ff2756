package com.evvito.study.ui.note

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer

/**
 * Back button whose click calls onBack; the icon comes from a shared composable lambda.
 */
internal class ProjectListBackIconContent(
    private val onBack: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        IconButton(
            onClick = onBack,
            content = `ComposableSingletons$ProjectListScreenKt`.INSTANCE.`getLambda_2$app_release`()
        )
    }
}
