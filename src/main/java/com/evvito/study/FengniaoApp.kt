package com.evvito.study

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Application class — Hilt 엔트리.
 */
@HiltAndroidApp(Application::class)
class FengniaoApp : Hilt_FengniaoApp()
