package com.torbemex.sleepbible.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.torbemex.sleepbible.R

/**
 * View binding for layout/activity_policy.xml, written by hand in place of the generated one.
 */
class ActivityPolicyBinding(val root: View) {
    val ivBack: ImageView = root.findViewById(R.id.iv_back)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityPolicyBinding(inflater.inflate(R.layout.activity_policy, null, false))
    }
}
