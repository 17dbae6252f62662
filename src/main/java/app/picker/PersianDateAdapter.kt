package app.picker

import android.content.Context
import c.e.a.h.a
import com.talrenor.andro.persian.calendar.R

/** Date adapter */
class PersianDateAdapter(context: Context, private val dates: List<String>?) : a(context, R.layout.persian_date_item, R.id.tv_item) {
    /** {@inheritDoc} */
    override fun a() = dates?.size ?: 0

    /** {@inheritDoc} */
    override fun e(i: Int) = dates!![i]
}
