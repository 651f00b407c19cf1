/*
 * Boots the whole app under Robolectric from its launcher intent, with a StubServer whose URL is
 * published through the api.server system property, and prints what the first screen shows.
 * Control runs from start into printTexts, which walks the decor view depth-first. The PNG capture
 * runs only when the robolectric.graphicsMode property reads NATIVE. The server is stopped last,
 * after both the text dump and the picture.
 */
package com.erp.aiqin.aiqin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File

/**
 * The app's start (tools/start.sh), not part of the test run: starts the backend stand-in, opens
 * the launcher screen, prints the texts it shows and, with NATIVE graphics, writes its picture to
 * target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = StubServer().start()
        // Set before the activity is built, so any request made during setup already reads this
        // URL.
        System.setProperty("api.server", server.url)
        val app = RuntimeEnvironment.getApplication()
        // The double bang throws at once if the package declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Runs the tasks queued on the main looper so that posted work lands before the tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        println("Backend stand-in at ${server.url}; started ${cls.simpleName}, showing:")
        printTexts(activity.window.decorView)
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val root = activity.window.decorView
            // The bitmap takes the decor view's laid-out size, and createBitmap throws if either
            // side is zero.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/start.png").apply { parentFile!!.mkdirs() }
            // PNG is lossless, so the quality argument of 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: ${file.path}")
        }
        server.stop()
    }

    /**
     * Skips a view that is not VISIBLE together with its whole subtree, prints a non-empty text on
     * one line with line breaks turned into spaces, shows the hint in brackets for an empty field
     * that has one, and recurses into children in layout order.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text.toString().replace("\n", " "))
        if (view is TextView && view.text.isEmpty() && !view.hint.isNullOrEmpty()) println("  [" + view.hint + "]")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
