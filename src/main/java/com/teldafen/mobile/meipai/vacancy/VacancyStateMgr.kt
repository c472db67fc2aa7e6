/*
 * Keeps at most one latest VacancyState per corner, shared through a single lazily created
 * instance.
 */
package com.teldafen.mobile.meipai.vacancy

import java.util.LinkedHashMap

class VacancyStateMgr {

    /**
     * Keyed by enum ordinal, so setting a state replaces any earlier one for that corner.
     */
    private var vacancyStateMap: MutableMap<Int, VacancyState> = LinkedHashMap()

    fun getVacancyState(pos: VacancyPos): VacancyState? {
        return vacancyStateMap[pos.ordinal]
    }

    fun setVacancyState(state: VacancyState) {
        vacancyStateMap[state.vacancyPos.ordinal] = state
    }

    fun clearVacancyStateMap() {
        vacancyStateMap.clear()
    }

    companion object {
        const val TAG = "VacancyStateMgr"

        /**
         * Created on first access; every later access returns the same manager.
         */
        val instance: VacancyStateMgr by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            VacancyStateMgr()
        }
    }
}
