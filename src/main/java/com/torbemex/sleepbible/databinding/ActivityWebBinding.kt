package com.torbemex.sleepbible.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.torbemex.sleepbible.R

/**
 * View binding for layout/activity_web.xml, written by hand in place of the generated one.
 */
class ActivityWebBinding(val root: View) {
    val ivBack: ImageView = root.findViewById(R.id.iv_back)
    val webView: WebView = root.findViewById(R.id.web_view)
    val tvTitle: TextView = root.findViewById(R.id.tv_title)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityWebBinding(inflater.inflate(R.layout.activity_web, null, false))
    }
}
