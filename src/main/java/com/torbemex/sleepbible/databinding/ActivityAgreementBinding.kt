package com.torbemex.sleepbible.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.torbemex.sleepbible.R

/**
 * View binding for layout/activity_agreement.xml, written by hand in place of the generated one.
 */
class ActivityAgreementBinding(val root: View) {
    val ivBack: ImageView = root.findViewById(R.id.iv_back)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityAgreementBinding(inflater.inflate(R.layout.activity_agreement, null, false))
    }
}
