package com.torbemex.sleepbible.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torbemex.sleepbible.R

/**
 * View binding for layout/fragment_info.xml, written by hand in place of the generated one.
 */
class FragmentInfoBinding(val root: View) {
    val ivBack: ImageView = root.findViewById(R.id.iv_back)
    val rvList: RecyclerView = root.findViewById(R.id.rv_list)

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentInfoBinding(inflater.inflate(R.layout.fragment_info, null, false))
    }
}
