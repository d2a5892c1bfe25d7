package com.torbemex.sleepbible.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torbemex.sleepbible.R

/**
 * View binding for layout/activity_main.xml, written by hand in place of the generated one.
 */
class ActivityMainBinding(val root: View) {
    val tvInformation: TextView = root.findViewById(R.id.tv_information)
    val ivMenu: ImageView = root.findViewById(R.id.iv_menu)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
