/*
 * Robolectric tests that drive MainActivity and its HomeFragment. They cover copying media into
 * Const.path, the paged video list, looping tracks in soundPool, the mute toggle, the static
 * pause, the sleep timer, lifecycle pauses and navigation. start() must run first in each test,
 * because every helper reads the fragment it sets. ShadowSoundPool never finishes loading by
 * itself, so loadTrack reports the load and then checks playback. Swipes and timer ticks are
 * driven by advancing the main looper by hand.
 */
package com.torbemex.sleepbible

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.VideoView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.torbemex.sleepbible.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowVideoView
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var fragment: HomeFragment

    @Before
    fun mountStorage() {
        // Runs before each test, so every test starts with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Drains work posted during setup before the fragment list is read. fragments[0] must be
        // the HomeFragment.
        idle()
        fragment = controller.get().supportFragmentManager.fragments[0] as HomeFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The index counts the list's current children, not adapter positions. After turnTo(1), child
     * 0 is page 2, which is why video(0) then shows 2.mp4.
     */
    private fun video(child: Int) = fragment.binding.rvList.getChildAt(child).findViewById<VideoView>(R.id.video_view)

    private fun state(view: VideoView) = shadowOf(view).currentVideoState

    // Finishes loading the current track, which starts it on a loop, and tells whether it played.
    private fun loadTrack(name: String): Boolean {
        val pool = shadowOf(fragment.soundPool)
        pool.notifyPathLoaded(Const.path + name, true)
        // A loop value of -1 is SoundPool's loop-forever setting, so this is true only if some
        // play of that path repeats endlessly.
        return pool.getPathPlaybacks(Const.path + name).any { it.loop == -1 }
    }

    private fun turnTo(position: Int) {
        fragment.binding.rvList.smoothScrollToPosition(position)
        // 200 frames of 16 ms advance 3.2 s of clock time, which is enough for the smooth scroll
        // and the snap to reach idle.
        repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)) }
    }

    @Test
    fun firstStartCopiesMediaAndPlaysPageOne() {
        start()
        // Four tracks and four videos, one pair per page, which is why itemCount is 4.
        for (name in listOf("1.mp3", "2.mp3", "3.mp3", "4.mp3", "1.mp4", "2.mp4", "3.mp4", "4.mp4")) {
            assertTrue(name, File(Const.path + name).exists())
        }
        assertEquals(4, fragment.adapter.itemCount)
        assertEquals(Const.path + "1.mp4", shadowOf(video(0)).videoPath)
        assertEquals(ShadowVideoView.START, state(video(0)))
        assertTrue(loadTrack("1.mp3"))
    }

    @Test
    fun copyIsSkippedWhenFirstTrackExists() {
        File(Const.path).mkdirs()
        File(Const.path + "1.mp3").writeText("kept")
        start()
        // A present 1.mp3 skips the whole copy. The file keeps its text, and 2.mp3 is never
        // written.
        assertEquals("kept", File(Const.path + "1.mp3").readText())
        assertFalse(File(Const.path + "2.mp3").exists())
    }

    @Test
    fun failedCopyLeavesAnEmptyScreenThatStopsAndCloses() {
        File(Const.path).mkdirs()
        // A link into a missing folder: 1.mp3 does not exist, and writing it fails.
        Files.createSymbolicLink(File(Const.path + "1.mp3").toPath(), File(Const.path + "none/1.mp3").toPath())
        start()
        // The copy failed on the first file, so no media exists and the list lays out no pages.
        assertEquals(0, fragment.binding.rvList.childCount)
        // A full lifecycle run over the empty screen must complete without throwing.
        controller.pause().stop().start().resume().pause().stop().destroy()
    }

    @Test
    fun swipingStopsTheLeftPageAndPlaysTheNewOneBothWays() {
        start()
        // Kept before turning, because after the swipe video(0) refers to the new page's view.
        val first = video(0)
        turnTo(1)
        // The page that left the screen is stopped by the release callback.
        assertEquals(ShadowVideoView.STOP, state(first))
        assertEquals(Const.path + "2.mp4", shadowOf(video(0)).videoPath)
        assertEquals(ShadowVideoView.START, state(video(0)))
        assertTrue(loadTrack("2.mp3"))

        val second = video(0)
        // Swiping back must also stop the page that left and play the one that arrives.
        turnTo(0)
        assertEquals(ShadowVideoView.STOP, state(second))
        assertEquals(ShadowVideoView.START, state(video(0)))
        assertTrue(loadTrack("1.mp3"))
    }

    @Test
    fun tappingThePageTogglesTheMusic() {
        start()
        loadTrack("1.mp3")
        // A tap on the page mutes the music and shows ivMute. A second tap unmutes it and hides
        // ivMute again.
        fragment.binding.rvList.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, fragment.binding.ivMute.visibility)
        fragment.binding.rvList.getChildAt(0).performClick()
        assertEquals(View.GONE, fragment.binding.ivMute.visibility)
    }

    @Test
    fun staticPausesAndReplaysTheVideo() {
        start()
        // Each click toggles between pausing and restarting the video and swaps the label between
        // the two asserted texts.
        fragment.binding.llStatic.performClick()
        assertEquals(ShadowVideoView.PAUSE, state(video(0)))
        assertEquals("播放", fragment.binding.tvStatic.text)
        fragment.binding.llStatic.performClick()
        assertEquals(ShadowVideoView.START, state(video(0)))
        assertEquals("静态", fragment.binding.tvStatic.text)
    }

    private fun chooseFirstDuration() {
        fragment.binding.llTiming.performClick()
        // Lets the duration list lay out its rows before the first row is clicked.
        idle()
        fragment.binding.rvTiming.getChildAt(0).performClick()
    }

    @Test
    fun sleepTimerCountsDownAndCancels() {
        start()
        val b = fragment.binding
        b.llTiming.performClick()
        assertEquals(View.VISIBLE, b.rvTiming.visibility)
        b.llTiming.performClick()
        assertEquals(View.GONE, b.rvTiming.visibility)
        chooseFirstDuration()
        // There are 14 durations, and the first is one minute, shown as 00:01:00.
        assertEquals(14, fragment.adapterTiming!!.itemCount)
        assertEquals("00:01:00", b.tvCountTime.text.toString())
        assertEquals(View.GONE, b.rvTiming.visibility)
        assertEquals(View.VISIBLE, b.groupTimeCount.visibility)
        // The Timer's thread posts its first tick at once; the main looper runs it when idle.
        repeat(100) { if (b.tvCountTime.text == "00:01:00") { Thread.sleep(10); idle() } }
        assertEquals("00:00:59", b.tvCountTime.text.toString())
        val blue = ContextCompat.getColor(b.root.context, R.color.blue)
        // The chosen row turns blue and the others stay translucent.
        assertEquals(blue, (b.rvTiming.getChildAt(0) as CardView).cardBackgroundColor.defaultColor)
        assertEquals(ContextCompat.getColor(b.root.context, R.color.translucent),
            (b.rvTiming.getChildAt(1) as CardView).cardBackgroundColor.defaultColor)
        // While a countdown runs, tapping the timing row only hides the duration list.
        b.llTiming.performClick()
        assertEquals(View.GONE, b.rvTiming.visibility)
        // Cancelling shows the list again, hides the countdown and clears isTiming.
        b.tvCountTimeCancel.performClick()
        assertEquals(View.VISIBLE, b.rvTiming.visibility)
        assertEquals(View.GONE, b.groupTimeCount.visibility)
        assertFalse(fragment.isTiming)
    }

    @Test
    fun sleepTimerAtZeroPausesTheMusic() {
        start()
        loadTrack("1.mp3")
        chooseFirstDuration()
        // Setting countDown to 0 makes the next tick end the timer. The loop waits up to 100 × 10
        // ms for isTiming to clear.
        fragment.countDown = 0
        repeat(100) { if (fragment.isTiming) { Thread.sleep(10); idle() } }
        // At zero the music is paused, so ivMute shows and the duration list returns.
        assertEquals(View.VISIBLE, fragment.binding.ivMute.visibility)
        assertEquals(View.VISIBLE, fragment.binding.rvTiming.visibility)
        assertEquals(View.GONE, fragment.binding.groupTimeCount.visibility)
    }

    @Test
    fun closingDuringACountdownStopsItsTicks() {
        start()
        chooseFirstDuration()
        controller.pause().stop().destroy()
        // Sleeps past another countdown second, so a tick left running would have fired before
        // idle().
        Thread.sleep(1100)
        idle()
        // Destroying the screen must have cancelled the timer and cleared it to null.
        assertNull(fragment.timer)
    }

    @Test
    fun leavingPausesAndReturningResumesUnlessTheUserPaused() {
        start()
        loadTrack("1.mp3")
        controller.pause().stop()
        // Leaving the screen pauses the video and mutes the music, and coming back restarts both.
        assertEquals(ShadowVideoView.PAUSE, state(video(0)))
        assertEquals(View.VISIBLE, fragment.binding.ivMute.visibility)
        controller.start()
        assertEquals(ShadowVideoView.START, state(video(0)))
        assertEquals(View.GONE, fragment.binding.ivMute.visibility)

        fragment.binding.rvList.getChildAt(0).performClick()
        // After the user has muted by tapping, a stop and a start must keep the music muted.
        controller.pause().stop().start()
        assertEquals(View.VISIBLE, fragment.binding.ivMute.visibility)
    }

    @Test
    fun informationAndMenuOpenTheirScreens() {
        start()
        val activity = controller.get()
        activity.binding.tvInformation.performClick()
        // nextStartedActivity removes the intent it returns, so each assertion sees only the
        // screen its own click started.
        assertEquals(InfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.ivMenu.performClick()
        assertEquals(SetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
