package com.evvito.study

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.evvito.study.ui.theme.EvviToTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Single Activity host — Compose UI.
 *
 * Activity는 setContent만 담당.
 *
 * ACTION_VIEW / ACTION_SEND 인텐트를 처리해 URI를 [MainScreen]으로 전달.
 * 영속 URI 권한은 [handleIncomingIntent]에서 획득.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val sharedUri = handleIncomingIntent(intent)
        setContent {
            EvviToTheme {
                MainScreen(sharedUri)
            }
        }
    }

    /**
     * 앱이 이미 실행 중일 때 새 URI가 공유되면
     * Activity를 재생성해 초기 URI를 갱신한다.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = handleIncomingIntent(intent)
        // Intents without a shared URI leave the current screen and its state as they are.
        if (uri != null) {
            // recreate() reruns onCreate, which reads getIntent(), so the new intent must be
            // stored first or the old URI would be shown again.
            setIntent(intent)   // 갱신된 intent를 onCreate에서 재처리
            recreate()
        }
    }

    /**
     * ACTION_VIEW / ACTION_SEND 인텐트에서 URI를 추출하고 영속 권한을 획득.
     *
     * @return 공유된 URI, 또는 외부 공유가 아닌 경우 null
     */
    private fun handleIncomingIntent(intent: Intent?): Uri? {
        if (intent == null) return null
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return when (intent.action) {
            Intent.ACTION_VIEW -> {
                val uri = intent.data ?: return null
                try {
                    // This throws when the provider offers no persistable grant; the URI is still
                    // returned and used for this session.
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (_: Exception) {
                }
                uri
            }
            Intent.ACTION_SEND -> {
                @Suppress("DEPRECATION")
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return null
                try {
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (_: Exception) {
                }
                uri
            }
            else -> null
        }
    }
}
