/*
 * Robolectric tests for InfoActivity's article list and for WebActivity. The list shows 10
 * articles, and a tapped row starts WebActivity with a url extra and no title. WebActivity loads
 * the url extra, shows the title extra, enables JavaScript, always allows mixed content, and
 * finishes on back.
 */
package com.torbemex.sleepbible

import android.content.Intent
import android.os.Looper
import android.webkit.WebSettings
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoAndWebTest {

    @Test
    fun infoListsTheArticlesAndOpensTheTappedOne() {
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        // Lets the list lay out its rows before children are read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list)
        assertEquals(10, list.adapter!!.itemCount)
        val urls = listOf("https://mp.weixin.qq.com/s/0GI8xajUVKXVsDdt_k6cnw", "https://mp.weixin.qq.com/s/NNyFZtrtdg70yScKIrBa7g")
        // Only the first two rows are checked, by title prefix and by the url each opens.
        for ((row, url) in urls.withIndex()) {
            val view = list.getChildAt(row)
            assertTrue(view.findViewById<TextView>(R.id.tv_title).text.startsWith(if (row == 0) "夏天失眠" else "凌晨经常"))
            view.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("url"))
            // Article rows pass no title, so WebActivity gets none from them.
            assertEquals(null, intent.getStringExtra("title"))
        }
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    private fun web(title: String?): WebActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("url", "http://service.example/a.html")
        // The title extra is left out entirely when null, which tests the missing-extra case.
        if (title != null) intent.putExtra("title", title)
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    @Test
    fun webLoadsTheUrlWithItsTitleAndBackFinishes() {
        val activity = web("用户协议")
        val webView = activity.findViewById<android.webkit.WebView>(R.id.web_view)
        assertEquals("http://service.example/a.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, webView.settings.mixedContentMode)
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun webWithoutTitleShowsNone() {
        // A missing title extra must leave the title view empty.
        assertEquals("", web(null).findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
