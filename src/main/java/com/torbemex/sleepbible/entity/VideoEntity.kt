/*
 * Immutable audio and video path pair; the adapter plays only video.
 */
package com.torbemex.sleepbible.entity

data class VideoEntity(val audio: String, val video: String)
