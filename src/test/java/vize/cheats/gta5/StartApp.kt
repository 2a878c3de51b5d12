package vize.cheats.gta5

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start here (not one of the tests): `mvn -q test -Dtest=StartApp` launches MainActivity
 * under Robolectric and draws its main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        println("Tabs: " + (0 until tabs.tabCount).joinToString { tabs.getTabAt(it)!!.text!! })
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Main screen drawn to ${file.absolutePath}")
    }
}
