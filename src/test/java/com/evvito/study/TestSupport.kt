/*
 * Provides two helpers for Robolectric UI tests. A rule prepares the package manager and
 * FileProvider before each test. A wait loop drives the main looper and Compose until a condition
 * holds, which lets tests wait on results produced by background threads.
 */
package com.evvito.study

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Registers ComponentActivity, which ui-test-manifest's manifest adds under Gradle, so that
 * createComposeRule() can start it. Use as @get:Rule(order = 0), before the compose rule.
 * It also empties FileProvider's static cache of roots: Robolectric gives each test a new data
 * folder, while the cache keeps the first test's.
 */
class RegisterComponentActivity : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // Reflection reaches the private static map. Clearing it makes the next getUriForFile
        // build its roots from the current test's folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }
}

/** Idles the main looper and Compose until [condition] holds, while Room works on its own threads. */
fun ComposeTestRule.waitFor(timeoutMillis: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        waitForIdle()
        // A condition that throws, such as a node lookup that finds nothing, counts as false, and
        // the loop goes on.
        if (runCatching(condition).getOrDefault(false)) return
        // The timeout is checked after the condition, so a condition that is already true returns
        // even with a timeout of 0. Otherwise the call throws IllegalStateException once the time
        // has passed.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(50)
    }
}
