/*
 * Binds each InfoEntity's title into the tv_title view of a layout_info_item row; BaseQuickAdapter
 * inflates and reuses the rows, so convert only sets the text.
 */
package com.torbemex.sleepbible.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torbemex.sleepbible.R
import com.torbemex.sleepbible.entity.InfoEntity

/**
 * Each row shows one article's title.
 */
class InfoAdapter : BaseQuickAdapter<InfoEntity, BaseViewHolder>(R.layout.layout_info_item) {

    override fun convert(holder: BaseViewHolder, item: InfoEntity) {
        holder.setText(R.id.tv_title, item.title)
    }

}
