/*
 * Holds fixed media file names and the app's external data directory, so callers form a full file
 * location by appending one of the names to path.
 */
package com.torbemex.sleepbible

import com.blankj.utilcode.util.PathUtils
import java.io.File

class Const {
    companion object {
        /**
         * Each name is bare, with no directory part; path must be prefixed before a file can be
         * opened.
         */
        const val AUDIO1 = "1.mp3"
        const val AUDIO2 = "2.mp3"
        const val AUDIO3 = "3.mp3"
        const val AUDIO4 = "4.mp3"
        const val VIDEO1 = "1.mp4"
        const val VIDEO2 = "2.mp4"
        const val VIDEO3 = "3.mp4"
        const val VIDEO4 = "4.mp4"

        /**
         * Ends with a separator, so path + AUDIO1 gives ".../1.mp3".
         */
        val path: String get() = PathUtils.getExternalAppDataPath() + File.separator
    }

}
