package com.evvito.study

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import java.io.File
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (see README): runs the real app (FengniaoApp, MainActivity, Hilt, Room) in its host here,
 * Robolectric, optionally opening a file as another app would (ACTION_VIEW), lets the UI settle, prints the
 * text on the screen and writes a screenshot. Not a test: Surefire does not run it; `main` does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).apply {
        System.getProperty("evvito.open")?.takeIf { it.isNotBlank() }?.let {
            action = Intent.ACTION_VIEW
            data = Uri.fromFile(File(it).absoluteFile)
        }
    }

    @get:Rule
    val rule = AndroidComposeTestRule(ActivityScenarioRule<MainActivity>(intent)) { scenarioRule ->
        var activity: MainActivity? = null
        scenarioRule.scenario.onActivity { activity = it }
        activity!!
    }

    private fun screenText(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach(::walk)
        return texts
    }

    @Test
    fun start() {
        // Settles when the text has not changed for half a second (Room works on its own threads).
        var last = emptyList<String>()
        var stable = 0
        for (i in 0 until 200) {
            rule.waitFor(1000) { true }
            val now = screenText()
            stable = if (now == last) stable + 1 else 0
            last = now
            if (stable >= 10 && i >= 20) break
            Thread.sleep(50)
        }
        println("=== Screen text ===")
        last.forEach(::println)

        val decor = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            val view = dialog.window!!.decorView
            canvas.save()
            canvas.translate((decor.width - view.width) / 2f, (decor.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        val out = File(System.getProperty("evvito.screenshot", "start-screen.png")).absoluteFile
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== Screenshot: $out ===")
    }

    companion object {
        /** args: [file to open] */
        @JvmStatic
        fun main(args: Array<String>) {
            args.firstOrNull()?.let { System.setProperty("evvito.open", it) }
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
