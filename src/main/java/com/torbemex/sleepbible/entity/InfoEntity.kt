/*
 * Immutable title and url pair, compared by value.
 */
package com.torbemex.sleepbible.entity

data class InfoEntity(val title: String, val url: String)
