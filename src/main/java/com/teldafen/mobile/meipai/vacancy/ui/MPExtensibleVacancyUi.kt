package com.teldafen.mobile.meipai.vacancy.ui

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig

/** The three extensible vacancies as the presenter drives them. */
interface MPExtensibleVacancyUi {
    fun getActivity(): FragmentActivity?

    /** Shows the entries of a vacancy (1 left top, 2 right top, 3 right bottom), paging every interval ms. */
    fun fillVacancy(pos: Int, config: List<MPExtensibleComponentConfig>, autoScrollInterval: Long)

    fun changeVacancyLayoutToNormal()

    fun changeVacancyLayoutToLianMai()
}
