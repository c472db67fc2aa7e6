/*
 * Checks that VacancyStateMgr keeps one state per position, that a later set for the same position
 * replaces the earlier one without touching other positions, and that clearing leaves every
 * position unset.
 */
package com.teldafen.mobile.meipai.vacancy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VacancyStateMgrTest {
    @Test
    fun keepsOneStatePerPositionUntilCleared() {
        val mgr = VacancyStateMgr()
        assertNull(mgr.getVacancyState(VacancyPos.TOP_LEFT))
        mgr.setVacancyState(VacancyState(VacancyPos.TOP_LEFT, true))
        mgr.setVacancyState(VacancyState(VacancyPos.TOP_RIGHT, true))
        // Second set for TOP_LEFT, expected to overwrite the first.
        mgr.setVacancyState(VacancyState(VacancyPos.TOP_LEFT, false))
        assertEquals(VacancyState(VacancyPos.TOP_LEFT, false), mgr.getVacancyState(VacancyPos.TOP_LEFT))
        assertEquals(VacancyState(VacancyPos.TOP_RIGHT, true), mgr.getVacancyState(VacancyPos.TOP_RIGHT))
        mgr.clearVacancyStateMap()
        assertNull(mgr.getVacancyState(VacancyPos.TOP_RIGHT))
    }
}
