package com.torbemex.sleepbible.databinding

import android.view.LayoutInflater
import android.view.View
import com.torbemex.sleepbible.R

/**
 * View binding for layout/activity_splash.xml, written by hand in place of the generated one.
 */
class ActivitySplashBinding(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater) = ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false))
    }
}
