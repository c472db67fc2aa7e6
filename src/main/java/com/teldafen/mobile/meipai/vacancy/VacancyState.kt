/*
 * Pairs one corner position with a flag for whether it is non-empty.
 */
package com.teldafen.mobile.meipai.vacancy

data class VacancyState(val vacancyPos: VacancyPos,
                        val isNotEmpty: Boolean)
