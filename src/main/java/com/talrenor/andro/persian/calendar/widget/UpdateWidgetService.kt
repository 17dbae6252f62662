package com.talrenor.andro.persian.calendar.widget

import h.i.b.g_2

class UpdateWidgetService : g_2()
 {

    /**
     * Uses the same sizing rule as CalendarWidget: 1 to 110 gives 1, and 111 to 180 gives 2.
     */
    fun calculateColumnCount(widthOrHeight: Int?): Int {
        if (widthOrHeight == 0)
            return 0
        var column = 2
        while ((column * 70) - 30 < widthOrHeight!!) {
            column++
        }
        return column -1
    }

}
