/*
 * Renders the app on a 360×640 dp xhdpi screen with native graphics, so drawing the decor view
 * gives real pixels.
 */
package fr.seltavio.magouest

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start (README): runs CdoActivity until the magazine shows, prints its texts and saves a PNG of the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val activity = Host.launch()
        // Waits for isUiInitialized, not only for the fragment, so the texts and the capture show
        // the loaded magazine.
        Host.waitUntil("magazine") { (Host.current(activity) as? MagouestFragment)?.isUiInitialized == true }
        val root = activity.window.decorView
        println("Écran :\n  " + Host.texts(root).joinToString("\n  "))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, resolved against the working directory of the test run.
        val out = File("target/start.png").absoluteFile
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Capture : $out")
    }
}
