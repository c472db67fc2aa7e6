/*
 * Mutable holder for a base URL and an integer width and height, defaulting to empty and zero.
 */
package com.teldafen.mobile.meipai.utils

data class UrlEntity(var url: String = "", var width: Int = 0, var height: Int = 0)
