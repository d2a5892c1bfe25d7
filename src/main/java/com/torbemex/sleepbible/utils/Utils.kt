package com.torbemex.sleepbible.utils

import android.content.Context
import java.io.File
import java.io.IOException

object Utils {

    /**
     * Copies every file of the asset folder [assetDir] into the folder [path], creating it. A copy
     * that fails stops there and leaves the rest absent; callers check for the files they need.
     */
    fun doCopy(context: Context, assetDir: String, path: String) {
        File(path).mkdirs()
        try {
            for (name in context.assets.list(assetDir).orEmpty()) {
                context.assets.open("$assetDir/$name").use { input ->
                    File(path, name).outputStream().use { input.copyTo(it) }
                }
            }
        } catch (e: IOException) {
        }
    }

}
