/*
 * Names the two corner positions that vacancy states are keyed by.
 */
package com.teldafen.mobile.meipai.vacancy

enum class VacancyPos {
    TOP_LEFT,
    TOP_RIGHT;
}
