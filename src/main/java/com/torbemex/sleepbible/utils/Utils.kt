package com.torbemex.sleepbible.utils

import android.content.Context
import java.io.File

object Utils {

    /**
     * Copies every file of the asset folder [assetDir] into the folder [path], creating it.
     */
    fun doCopy(context: Context, assetDir: String, path: String) {
        File(path).mkdirs()
        for (name in context.assets.list(assetDir).orEmpty()) {
            context.assets.open("$assetDir/$name").use { input ->
                File(path, name).outputStream().use { input.copyTo(it) }
            }
        }
    }

}
