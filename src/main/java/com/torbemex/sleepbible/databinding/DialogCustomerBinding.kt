package com.torbemex.sleepbible.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.torbemex.sleepbible.R

/**
 * View binding for layout/dialog_customer.xml, written by hand in place of the generated one.
 */
class DialogCustomerBinding(val root: View) {
    val tvClose: TextView = root.findViewById(R.id.tv_close)

    companion object {
        fun inflate(inflater: LayoutInflater) = DialogCustomerBinding(inflater.inflate(R.layout.dialog_customer, null, false))
    }
}
