/*
 * Finds nine home-screen views once, from a root the caller has already inflated. They are the
 * page list, the static toggle and its label, the timing menu and its duration list, the countdown
 * group with its text and cancel button, and the mute icon.
 */
package com.torbemex.sleepbible.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torbemex.sleepbible.R

/**
 * View binding for layout/fragment_home.xml, written by hand in place of the generated one.
 */
class FragmentHomeBinding(val root: View) {
    val rvList: RecyclerView = root.findViewById(R.id.rv_list)
    val llStatic: LinearLayout = root.findViewById(R.id.ll_static)
    val tvStatic: TextView = root.findViewById(R.id.tv_static)
    val llTiming: LinearLayout = root.findViewById(R.id.ll_timing)
    val rvTiming: RecyclerView = root.findViewById(R.id.rv_timing)
    val groupTimeCount: LinearLayout = root.findViewById(R.id.group_time_count)
    val tvCountTime: TextView = root.findViewById(R.id.tv_count_time)
    val tvCountTimeCancel: TextView = root.findViewById(R.id.tv_count_time_cancel)
    val ivMute: ImageView = root.findViewById(R.id.iv_mute)

    companion object {
        // Unlike the other bindings, this one does not inflate, so the fragment must inflate
        // fragment_home itself and pass the result in.
        fun bind(view: View) = FragmentHomeBinding(view)
    }
}
