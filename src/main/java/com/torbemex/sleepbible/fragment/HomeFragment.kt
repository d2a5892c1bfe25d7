/*
 * Shows a vertically paged list of four audio/video pairs and plays the current page's looping
 * video together with its looping sound, with a sleep timer that pauses the sound when it runs
 * out. onViewCreated copies the media into place if needed, builds the list and wires the page,
 * tap and timer listeners. Each page selection starts the first attached child's video and loads
 * that position's audio into a new SoundPool. Choosing a timer option sets countDown in seconds,
 * and a Timer posts one message per second to handler, which counts down and redraws the clock.
 * onStart, onStop and onDestroyView resume, pause and free the sound, video and timer in step with
 * the lifecycle.
 */
package com.torbemex.sleepbible.fragment

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torbemex.sleepbible.Const
import com.torbemex.sleepbible.R
import com.torbemex.sleepbible.adapter.HomeAdapter
import com.torbemex.sleepbible.databinding.FragmentHomeBinding
import com.torbemex.sleepbible.entity.VideoEntity
import com.torbemex.sleepbible.utils.Utils
import com.torbemex.sleepbible.widget.MyLayoutManager
import com.torbemex.sleepbible.widget.OnViewPagerListener

import java.io.File
import java.util.Timer
import java.util.TimerTask

class HomeFragment : Fragment() {
    private var _binding: FragmentHomeBinding? = null
    /**
     * Non-null only between onViewCreated and onDestroyView; reading it outside that window
     * throws.
     */
    val binding get() = _binding!!
    lateinit var adapter: HomeAdapter

    /**
     * Replaced on every startMusic call, so pause, resume and release always act on the latest
     * page's pool.
     */
    var soundPool: SoundPool? = null
    /**
     * Skips the first onStart, because onViewCreated has already started the music for position 0.
     */
    private var isInit: Boolean = false
    private var isStatic: Boolean = false

    lateinit var layoutManager: MyLayoutManager

    private var isMusicPlay: Boolean = false
    /**
     * Set only by a user tap that pauses the sound, so onStart leaves the sound paused after
     * returning to the screen.
     */
    private var isMusicPause: Boolean = false

    private var video: VideoEntity? = null

    /**
     * isTimingShow tracks whether the picker is shown; isTiming is true while a countdown runs;
     * countDown holds remaining seconds; selectTiming is the highlighted picker index.
     */
    var isTimingShow: Boolean = false
    var isTiming: Boolean = false
    var countDown: Long = 0
    var selectTiming: Int = 0
    var task: TimerTask? = null
    var timer: Timer? = null
    var adapterTiming: BaseQuickAdapter<Int, BaseViewHolder>? = null

    // Ticks once per second while the sleep timer runs; stops music when it reaches zero
    private val handler = @SuppressLint("HandlerLeak")
    /**
     * Bound to the looper of the thread that builds the fragment; the TimerTask runs on the
     * Timer's own thread and only posts here, so the view changes happen on this looper.
     */
    object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            // With 1 minute chosen, countDown starts at 60; ticks 1 to 60 bring it to 0 and tick
            // 61, about 60 seconds in, pauses the sound and shows the picker again.
            if (countDown == 0L) {
                pauseMusic()
                isTiming = false
                binding.rvTiming.visibility = View.VISIBLE
                binding.groupTimeCount.visibility = View.GONE
                task?.cancel()
                timer?.cancel()
                task = null
                timer = null
            } else {
                --countDown
                calcTime()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentHomeBinding.bind(view)

        // The first audio file serves as the marker that the media is in place; if it is still
        // missing after the copy, the method returns before any list or listener is set up.
        val initFile = File(Const.path + Const.AUDIO1)
        if (!initFile.exists()) {
            Utils.doCopy(requireContext(), "video", Const.path)
        }
        if (!initFile.exists()) return

        // List positions 0 to 3 match the indexes that startMusic reads from adapter.data.
        val data = ArrayList<VideoEntity>()
        data.add(VideoEntity(Const.path + Const.AUDIO1, Const.path + Const.VIDEO1))
        data.add(VideoEntity(Const.path + Const.AUDIO2, Const.path + Const.VIDEO2))
        data.add(VideoEntity(Const.path + Const.AUDIO3, Const.path + Const.VIDEO3))
        data.add(VideoEntity(Const.path + Const.AUDIO4, Const.path + Const.VIDEO4))

        adapter = HomeAdapter()
        adapter.setNewInstance(data)

        layoutManager = MyLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                video = adapter.getItem(visibleItemPosition)
            }
        })

        layoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
            }

            // The argument is an index among attached child views, not an adapter position: child
            // 0 when moving forward, child 1 otherwise.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                releaseVideo(if (isNext) 0 else 1)
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // playVideo uses child 0, while startMusic uses the adapter position of the
                // selected page.
                playVideo(0)
                startMusic(position)
            }
        })

        binding.llStatic.setOnClickListener {
            if (isStatic) playVideo(0) else pauseVideo()
        }

        // Tapping any page toggles only the sound; the video keeps its own state.
        adapter.setOnItemClickListener { _, _, _ ->
            if (isMusicPlay) {
                pauseMusic()
                isMusicPause = true
            } else
                resumeMusic()
        }

        // Starts the sound for the first page at once; its video is not started here.
        startMusic(0)

        binding.llTiming.setOnClickListener {
            // The picker cannot be toggled while a countdown runs; it is hidden until the
            // countdown ends or is cancelled.
            if (isTiming) return@setOnClickListener
            if (isTimingShow)
                binding.rvTiming.visibility = View.GONE
            else
                binding.rvTiming.visibility = View.VISIBLE
            isTimingShow = !isTimingShow
        }

        adapterTiming = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.layout_timing_item) {
            override fun convert(holder: BaseViewHolder, item: Int) {
                val card = holder.getView<CardView>(R.id.card_view)
                // Only the selected option is drawn in blue, which is why a new selection calls
                // notifyDataSetChanged.
                if (holder.bindingAdapterPosition == selectTiming) {
                    card.setCardBackgroundColor(ContextCompat.getColor(card.context, R.color.blue))
                } else {
                    card.setCardBackgroundColor(ContextCompat.getColor(card.context, R.color.translucent))
                }
                holder.setText(R.id.tv_time, item.toString())
            }
        }

        adapterTiming!!.setOnItemClickListener { _, _, i ->
            isTiming = true
            selectTiming = i
            adapterTiming?.notifyDataSetChanged()
            binding.rvTiming.visibility = View.GONE
            binding.groupTimeCount.visibility = View.VISIBLE
            // Options are minutes: choosing 20 gives 1200 seconds, and calcTime shows 00:20:00
            // before the first tick.
            countDown = adapterTiming!!.getItem(i)!!.toLong() * 60
            calcTime()
            startClock()
        }

        binding.rvTiming.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvTiming.adapter = adapterTiming

        // Stops the ticking without resuming the sound or resetting countDown; the next selection
        // sets countDown again.
        binding.tvCountTimeCancel.setOnClickListener {
            isTiming = false
            binding.rvTiming.visibility = View.VISIBLE
            binding.groupTimeCount.visibility = View.GONE
            task?.cancel()
            timer?.cancel()
            task = null
            timer = null
        }

        // Picker options in minutes, shown left to right in this order.
        adapterTiming!!.addData(1)
        adapterTiming!!.addData(5)
        adapterTiming!!.addData(10)
        adapterTiming!!.addData(20)
        adapterTiming!!.addData(30)
        adapterTiming!!.addData(40)
        adapterTiming!!.addData(50)
        adapterTiming!!.addData(60)
        adapterTiming!!.addData(70)
        adapterTiming!!.addData(80)
        adapterTiming!!.addData(90)
        adapterTiming!!.addData(100)
        adapterTiming!!.addData(110)
        adapterTiming!!.addData(120)
    }

    /**
     * Creates a new Timer on each call; the first run is immediate and later runs come every
     * second, each posting one message to handler.
     */
    private fun startClock() {
        timer = Timer()
        val newTask = object : TimerTask() {
            override fun run() {
                val message = handler.obtainMessage()
                handler.sendMessage(message)
            }
        }
        task = newTask
        timer?.schedule(newTask, 0, 1000L)
    }

    private fun calcTime() {
        // For 3725 seconds: m = 62, s = 5, h = 1, and the clock reads 01:02:05.
        val m = (countDown / 60).toInt()
        val s = (countDown % 60).toInt()
        val h = m / 60
        binding.tvCountTime.text = String.format("%02d:%02d:%02d", h, m % 60, s)
    }

    private fun pauseMusic() {
        if (null != soundPool) {
            // autoPause pauses every active stream of the pool; when there is no pool, neither the
            // flag nor the mute icon changes.
            soundPool!!.autoPause()
            isMusicPlay = false
            binding.ivMute.visibility = View.VISIBLE
        }
    }

    private fun resumeMusic() {
        if (null != soundPool) {
            soundPool!!.autoResume()
            isMusicPlay = true
            isMusicPause = false
            binding.ivMute.visibility = View.GONE
        }
    }

    private fun startMusic(index: Int) {
        if (null != soundPool) {
            // The old pool is paused and released before a new one is built, so only one page's
            // sound plays at a time.
            soundPool!!.autoPause()
            soundPool!!.release()
        }
        soundPool = null
        soundPool = SoundPool.Builder().setMaxStreams(1).build()
        soundPool?.apply {
            // Playback starts only when the asynchronous load finishes; a loop value of -1 repeats
            // the sound without end, and the flags and icon are updated there.
            setOnLoadCompleteListener { _: SoundPool, sampleId: Int, _: Int ->
                play(sampleId, 1f, 1f, 1, -1, 1f)
                isMusicPlay = true
                isMusicPause = false
                binding.ivMute.visibility = View.GONE
            }
            // The index must lie within adapter.data, or the lookup throws.
            load(adapter.data[index].audio, 1)
        }
    }

    private fun releaseMusic() {
        if (null != soundPool) {
            soundPool!!.autoPause()
            soundPool!!.release()
            isMusicPause = false
        }
        soundPool = null
    }

    private fun pauseVideo() {
        // Treats the first attached child as the current page; when the list has no children,
        // nothing changes.
        val itemView = binding.rvList.getChildAt(0) ?: return
        val videoView = itemView.findViewById<VideoView>(R.id.video_view)
        videoView.pause()
        isStatic = true
        binding.tvStatic.text = "播放"
    }

    private fun releaseVideo(page: Int) {
        val itemView = binding.rvList.getChildAt(page) ?: return
        val videoView = itemView.findViewById<VideoView>(R.id.video_view)
        videoView.stopPlayback()
    }

    private fun playVideo(page: Int) {
        val itemView = binding.rvList.getChildAt(page) ?: return
        val videoView = itemView.findViewById<VideoView>(R.id.video_view)
        // When the player reports info, it switches on looping and crop-to-fill scaling; returning
        // false leaves the event unhandled.
        videoView.setOnInfoListener { mp: MediaPlayer, _: Int, _: Int ->
            mp.isLooping = true
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            false
        }
        videoView.start()
        isStatic = false
        binding.tvStatic.text = "静态"
    }

    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
    }

    override fun onStart() {
        super.onStart()
        if (!isInit) {
            isInit = true
            return
        }
        // Resumes the sound unless the user paused it, then restarts the first attached child's
        // video.
        if (!isMusicPause)   resumeMusic()
        playVideo(0)
    }

    override fun onStop() {
        // isMusicPause is left unchanged here, so a user pause survives a stop and start.
        pauseMusic()
        pauseVideo()
        super.onStop()
    }

    /**
     * Sound, video and a running sleep timer are freed with the view, then the binding is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseMusic()
        releaseVideo(0)
        task?.cancel()
        timer?.cancel()
        task = null
        timer = null
        // Drops ticks that the Timer posted before it was cancelled, so handleMessage never runs
        // against a cleared binding.
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }
}
