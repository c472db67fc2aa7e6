// Stand-in for the host app's mock-data helpers: random numbers, names and image URLs for mock
// broadcasts (image URLs point at this machine).
package com.yy.mobile.util.test

import java.util.Random

private val random = Random()

fun rInt(bound: Int = Int.MAX_VALUE): Int = random.nextInt(bound)

class NameProvider {
    val nickName: String get() = "user${rInt(10000)}"
    val giftName: String get() = "gift${rInt(100)}"
    val groupName: String get() = "club${rInt(100)}"
}

class ImageProvider {
    val smallImage: String get() = "http://localhost/mock/small${rInt(10)}.png"
    val bigImage: String get() = "http://localhost/mock/big${rInt(10)}.png"
}
