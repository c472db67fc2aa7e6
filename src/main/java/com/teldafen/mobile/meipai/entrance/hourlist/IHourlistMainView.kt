package com.teldafen.mobile.meipai.entrance.hourlist

import com.yy.mobile.mvp.MvpView

/** The hour list page: one web page per tab, in the order of the presenter's tab titles. */
interface IHourlistMainView : MvpView {
    fun fillData(urls: List<String>)
}
