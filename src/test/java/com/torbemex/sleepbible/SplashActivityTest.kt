/*
 * Robolectric tests for SplashActivity's first-run consent. The flag isAgree lives in the
 * agreement preferences. Without it, a non-cancelable AgreementDialog appears: confirming stores
 * the flag, starts MainActivity and finishes; declining finishes without storing or starting
 * anything. With the flag set, no dialog appears and MainActivity starts only after a delay of at
 * most 1.5 s. The dialog text holds two links that open WebActivity.
 */
package com.torbemex.sleepbible

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torbemex.sleepbible.dialog.AgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * This is the same file and key SplashActivity reads. Robolectric gives each test a fresh
     * application, so every test starts without the flag.
     */
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("agreement", Context.MODE_PRIVATE)

    private fun launch(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun SplashActivity.dialog() =
        supportFragmentManager.findFragmentByTag(AgreementDialog::class.java.simpleName) as DialogFragment?

    private fun SplashActivity.click(id: Int) {
        dialog()!!.requireView().findViewById<TextView>(id).performClick()
        // Advances the clock by 1.5 s so that delayed work after the click has run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
    }

    @Test
    fun firstLaunchAgreeStoresFlagAndOpensMain() {
        val activity = launch()
        val dialog = activity.dialog()!!
        assertFalse(dialog.isCancelable)
        activity.click(R.id.tv_confirm)
        assertTrue(prefs.getBoolean("isAgree", false))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun declineFinishesWithoutStoring() {
        val activity = launch()
        activity.click(R.id.tv_cancel)
        assertTrue(activity.isFinishing)
        assertFalse(prefs.contains("isAgree"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun laterLaunchSkipsDialog() {
        prefs.edit().putBoolean("isAgree", true).commit()
        val activity = launch()
        assertNull(activity.dialog())
        // Nothing is started right away, so the start must wait on the delay.
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun linksOpenWebActivityWithUrlAndTitle() {
        val activity = launch()
        val content = activity.dialog()!!.requireView().findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        val expected = listOf("sleepuser.html" to "用户协议", "sleepprivacy.html" to "隐私协议")
        // Each span covers a title in 《》 brackets. Calling onClick directly follows the link
        // without any touch.
        assertEquals(2, links.size)
        for ((link, pair) in links.zip(expected)) {
            assertEquals("《${pair.second}》", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
            link.onClick(content)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            assertTrue(intent.getStringExtra("url")!!.endsWith(pair.first))
            assertEquals(pair.second, intent.getStringExtra("title"))
        }
    }
}
