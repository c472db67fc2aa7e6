/*
 * Declares the lifecycle and layout-adjustment calls that a vacancy presenter must provide.
 */
package com.teldafen.mobile.meipai.vacancy.presenter

/**
 * 美拍的可扩展空位组件的Presenter接口
 */
interface MPExtensibleVacancyPresenter {

    fun onCreate()

    fun onDestroy()

    fun adjustVacancyLayoutIfNeeded()

}
