/*
 * Binds each VideoEntity to a list row. The row's VideoView loads the entity's video path and
 * starts playing. When the first video frame renders, the player is set to loop and to fill the
 * view by cropping.
 */
package com.torbemex.sleepbible.adapter

import android.media.MediaPlayer
import android.widget.VideoView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torbemex.sleepbible.R
import com.torbemex.sleepbible.entity.VideoEntity

class HomeAdapter : BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_home_item) {


    override fun convert(holder: BaseViewHolder, item: VideoEntity) {
        val videoView = holder.getView<VideoView>(R.id.video_view)

        videoView.setVideoPath(item.video)
        if (!videoView.isPlaying) {
            // The info listener is attached only after the video is prepared, so it watches events
            // from a ready player.
            videoView.setOnPreparedListener {
                videoView.setOnInfoListener(MediaPlayer.OnInfoListener { mp, what, extra ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        //循环播放
                        mp.isLooping = true
                        //视频填充屏幕，内容可能会被缩放，但不会被拉伸
                        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

                        return@OnInfoListener true
                    }
                    // Only rendering-start is handled here; any other info event returns false and
                    // is left to default handling.
                    false
                })
            }
            videoView.start()
        }


    }

}
