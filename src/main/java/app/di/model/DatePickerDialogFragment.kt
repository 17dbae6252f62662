package app.di.model

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talrenor.andro.persian.calendar.R
import com.yanzhenjie.wheelview.WheelView
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

/**
 * Shows year, month and day wheels filled with the given lists and reports the chosen indexes to
 * the fragment that opened it, which must be a [DatePickerCallback].
 */
class DatePickerDialogFragment : DaggerDialogFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    interface DatePickerCallback {
        fun onDateSelected(dialog: DatePickerDialogFragment, dateType: String, clickedYearIndex: Int, clickedMonthIndex: Int, clickedDayIndex: Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_date_picker, container, false)
        val args = requireArguments()
        val dateType = args.getString(ARG_DATE_TYPE)!!
        val wheelView = rootView.findViewById<WheelView>(R.id.date_picker_wheel)
        if (dateType == "persian") {
            wheelView.setPersianYearItemList(args.getStringArrayList(ARG_YEARS)!!)
            wheelView.setPersianMonthItemList(args.getStringArrayList(ARG_MONTHS)!!)
            wheelView.setPersianDayItemList(args.getStringArrayList(ARG_DAYS)!!)
        } else {
            wheelView.setYearItemList(args.getStringArrayList(ARG_YEARS)!!)
            wheelView.setMonthItemList(args.getStringArrayList(ARG_MONTHS)!!)
            wheelView.setDayItemList(args.getStringArrayList(ARG_DAYS)!!)
        }
        wheelView.setCenterFilter(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.converterWheelCenter)))
        // WheelView moves its wheels apart, year wheel in view, when its window gains focus; this
        // does the same once it is laid out, for a window that gets no focus (as under Robolectric).
        wheelView.post { wheelView.onWindowFocusChanged(true) }

        rootView.findViewById<Button>(R.id.date_picker_year).setOnClickListener { wheelView.showYearWheel() }
        rootView.findViewById<Button>(R.id.date_picker_month).setOnClickListener { wheelView.showMonthWheel() }
        rootView.findViewById<Button>(R.id.date_picker_day).setOnClickListener { wheelView.showDayWheel() }
        rootView.findViewById<Button>(R.id.date_picker_ok).setOnClickListener {
            // Shown with the opener's childFragmentManager, so the opener is the parent fragment.
            (parentFragment as DatePickerCallback).onDateSelected(
                this, dateType, wheelView.yearIndex, wheelView.monthIndex, wheelView.dayIndex
            )
        }
        return rootView
    }

    companion object {
        private const val ARG_DATE_TYPE = "date_type"
        private const val ARG_YEARS = "years"
        private const val ARG_MONTHS = "months"
        private const val ARG_DAYS = "days"

        fun newInstance(
            dateType: String,
            years: ArrayList<String>,
            months: ArrayList<String>,
            days: ArrayList<String>
        ) = DatePickerDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_DATE_TYPE, dateType)
                putStringArrayList(ARG_YEARS, years)
                putStringArrayList(ARG_MONTHS, months)
                putStringArrayList(ARG_DAYS, days)
            }
        }
    }
}
