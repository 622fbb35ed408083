package com.elverel.speedify.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elverel.speedify.android.app.ui.activity.TermsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start in its host: Robolectric boots the Application, then the activity of the
 * package's launch intent, and this prints which activity is shown and the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the manifest's launcher entry; !! fails the test if there
        // is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        // Printed before the assertion, so the output shows even when the wrong screen opens.
        println("Shown: ${type.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        assertEquals(TermsActivity::class.java, type)
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are dropped to keep the printout short.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> children(view)
        else -> emptyList()
    }

    private fun children(group: ViewGroup) = (0 until group.childCount).flatMap { texts(group.getChildAt(it)) }
}
