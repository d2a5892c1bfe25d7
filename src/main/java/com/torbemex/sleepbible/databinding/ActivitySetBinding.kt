/*
 * Finds the settings screen's back icon, customer row and two text rows once, from the root that
 * inflate() builds. SetActivityTest opens the customer dialog from llCustomer and starts
 * WebActivity from tvPolicy and tvAgreement.
 */
package com.torbemex.sleepbible.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torbemex.sleepbible.R

/**
 * View binding for layout/activity_set.xml, written by hand in place of the generated one.
 */
class ActivitySetBinding(val root: View) {
    val ivBack: ImageView = root.findViewById(R.id.iv_back)
    val llCustomer: LinearLayout = root.findViewById(R.id.ll_customer)
    val tvPolicy: TextView = root.findViewById(R.id.tv_policy)
    val tvAgreement: TextView = root.findViewById(R.id.tv_agreement)

    companion object {
        // Inflates with no parent, so the caller must set binding.root as its own content view.
        fun inflate(inflater: LayoutInflater) = ActivitySetBinding(inflater.inflate(R.layout.activity_set, null, false))
    }
}
