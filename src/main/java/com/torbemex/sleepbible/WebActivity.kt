/*
 * Loads the page given by the "url" intent extra into a WebView and shows the "title" extra above
 * it; the back icon closes the screen.
 */
package com.torbemex.sleepbible

import android.os.Bundle
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import com.torbemex.sleepbible.databinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener { finish() }

        // The "url" extra is required: if it is missing, the !! throws a NullPointerException
        // while the activity is being created.
        binding.webView.loadUrl(intent.getStringExtra("url")!!)
        binding.tvTitle.text = intent.getStringExtra("title")

        val webSettings: WebSettings = binding.webView.settings
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        //支持js
        webSettings.javaScriptEnabled = true
        webSettings.blockNetworkImage = false
    }

}
