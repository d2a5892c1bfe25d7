/*
 * Robolectric tests for SetActivity's rows and for the agreement and policy screens. The customer
 * row shows a CustomerDialog that its close button removes. Each text row starts WebActivity with
 * a url ending in a page name and a title, and each back icon finishes its screen.
 */
package com.torbemex.sleepbible

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.torbemex.sleepbible.dialog.CustomerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun customerRowShowsTheDialogAndItsButtonClosesIt() {
        val activity = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        activity.binding.llCustomer.performClick()
        // show() commits the dialog fragment asynchronously, so the looper must run before the tag
        // lookup.
        idle()
        val tag = CustomerDialog::class.java.simpleName
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        dialog.requireView().findViewById<View>(R.id.tv_close).performClick()
        idle()
        // Dismissing removes the fragment, so the lookup by tag finds nothing.
        assertNull(activity.supportFragmentManager.findFragmentByTag(tag))
    }

    @Test
    fun agreementRowsOpenWebActivityAndBackFinishes() {
        val activity = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        // Each row is paired with the page its url must end with and the title it must pass.
        val rows = listOf(activity.binding.tvPolicy to ("sleepuser.html" to "用户协议"),
            activity.binding.tvAgreement to ("sleepprivacy.html" to "隐私协议"))
        for ((row, page) in rows) {
            row.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            assertTrue(intent.getStringExtra("url")!!.endsWith(page.first))
            assertEquals(page.second, intent.getStringExtra("title"))
        }
        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreementAndPolicyPagesOpenAndBackFinishes() {
        for (page in listOf(AgreementActivity::class.java, PolicyActivity::class.java)) {
            val activity: Activity = Robolectric.buildActivity(page).setup().get()
            // Both screens use the same iv_back id, so one lookup serves both classes.
            activity.findViewById<View>(R.id.iv_back).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
