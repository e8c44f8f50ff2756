/*
 * Launches MainActivity under Robolectric with native graphics and pumps its main looper until the
 * visible text stops changing. It then prints that text and saves a PNG of the window, with any
 * open dialogs drawn over it. The intent field reads an optional file path from a system property,
 * which main sets from its first argument before it runs the class through JUnitCore. start is the
 * single test that does the work, and it reads screenText and dialogs on every pass of its loop
 * and again for the final drawing.
 */
package com.evvito.study

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (see README): runs the real app (FengniaoApp, MainActivity, Hilt, Room) in its host here,
 * Robolectric, as a device would: the activity launched and the main looper pumped, no Compose test rule.
 * It optionally opens a file as another app would (ACTION_VIEW), lets the UI settle, prints the text on the
 * screen and writes a screenshot. Not a test: Surefire does not run it; `main` does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).apply {
        // A blank or absent property leaves a plain launch intent. Otherwise the path is made
        // absolute, so a relative argument resolves against the working directory, and it is sent
        // as a file URI with ACTION_VIEW.
        System.getProperty("evvito.open")?.takeIf { it.isNotBlank() }?.let {
            action = Intent.ACTION_VIEW
            data = Uri.fromFile(File(it).absoluteFile)
        }
    }

    /**
     * Only dialogs that are still showing count. Their decor views serve as extra roots, both for
     * reading text and for drawing.
     */
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /**
     * The text of every compose root (merged semantics) in [roots], in order. Each root is measured and laid out
     * first, as a device's draw pass does: Robolectric runs no draw pass.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun screenText(roots: List<View>): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        fun find(view: View) {
            // A compose root is read through its semantics, and its own child views are not
            // searched. Any other view group is searched child by child, so every nested compose
            // view is found in layout order.
            if (view is RootForTest) walk(view.apply { measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode)
            else if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it)) }
        }
        roots.forEach(::find)
        return texts
    }

    @Test
    fun start() {
        val scenario = ActivityScenario.launch<MainActivity>(intent)
        lateinit var decor: View
        scenario.onActivity { decor = it.window.decorView }
        // Settles when the text has not changed for half a second (Room works on its own threads).
        var last = emptyList<String>()
        var stable = 0
        // The loop runs at most 200 rounds, each of 50 ms of looper time plus 50 ms of real sleep,
        // about 20 s in all. It stops once the text has matched for 10 rounds in a row and at
        // least 21 rounds have run. Because of that minimum, an early screen that is empty but
        // steady does not end the wait.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val now = screenText(listOf(decor) + dialogs())
            stable = if (now == last) stable + 1 else 0
            last = now
            if (stable >= 10 && i >= 20) break
            Thread.sleep(50)
        }
        println("=== Screen text ===")
        last.forEach(::println)

        // The bitmap uses the decor size after the loop. Each dialog is centred over the window
        // rather than placed at its own window position.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialogs().forEach { view ->
            canvas.save()
            canvas.translate((decor.width - view.width) / 2f, (decor.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        // When the property is unset, the file is start-screen.png in the working directory.
        val out = File(System.getProperty("evvito.screenshot", "start-screen.png")).absoluteFile
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== Screenshot: $out ===")
    }

    companion object {
        /** args: [file to open] */
        @JvmStatic
        fun main(args: Array<String>) {
            // This is set before runClasses so that the intent field, built when the test class is
            // instantiated, already sees it.
            args.firstOrNull()?.let { System.setProperty("evvito.open", it) }
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            // Each failure's stack trace is printed first, and the exit status is 1 if the test
            // failed.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
