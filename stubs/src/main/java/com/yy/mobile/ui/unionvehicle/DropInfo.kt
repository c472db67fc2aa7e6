// Stand-in for the host app's vehicle debris drop: one kind of piece won, its icon, name and count.
package com.yy.mobile.ui.unionvehicle

data class DropInfo(val icon: String, val name: String, val nums: Int)
