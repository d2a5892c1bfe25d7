package com.torbemex.sleepbible.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.torbemex.sleepbible.R

/**
 * View binding for layout/dialog_agreement.xml, written by hand in place of the generated one.
 */
class DialogAgreementBinding(val root: View) {
    val tvContent: TextView = root.findViewById(R.id.tv_content)
    val tvCancel: TextView = root.findViewById(R.id.tv_cancel)
    val tvConfirm: TextView = root.findViewById(R.id.tv_confirm)

    companion object {
        fun inflate(inflater: LayoutInflater) = DialogAgreementBinding(inflater.inflate(R.layout.dialog_agreement, null, false))
    }
}
