/*
 * A three-wheel day, month and year picker that keeps the chosen date in the public calendar.
 * setup seeds calendar from an optional date and fills each wheel. It then attaches listeners that
 * turn a picked label into a relative Calendar.add on calendar. Month and year changes rebuild the
 * day wheel, because they can change the month's length and clamp the day. Each wheel ignores data
 * until its own setupView has created its adapter, so those calls must come before setup.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.dorrotia.stickers.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MicroDateView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Localized standalone month names with index 0 for January, so a Calendar.MONTH value indexes
     * the list directly.
     */
    private val monthNames: ArrayList<String>
    private val dateFormat = SimpleDateFormat("LLLL", Locale.getDefault())
    /**
     * Pinned to the first of a fixed month, so the month list doesn't depend on today's date.
     */
    private val monthCalendar = Calendar.getInstance().apply {
        set(2020, 0, 1)
    }
    /**
     * Holds the selected date. It starts at the current time and the wheel listeners change it in
     * place.
     */
    val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
    private val dayWheel: MicroWheelPickerView
    private val monthWheel: MicroWheelPickerView
    private val yearWheel: MicroWheelPickerView
    private val overlayView: View

    init {
        monthNames = ArrayList(12)
        for (month in 1..12) {
            monthNames.add(dateFormat.format(monthCalendar.time))
            monthCalendar.add(Calendar.MONTH, 1)
        }

        val view = inflate(context, R.layout.view_micro_date, this)
        dayWheel = view.findViewById(R.id.view_micro_date_day_wheel)
        monthWheel = view.findViewById(R.id.view_micro_date_month_wheel)
        yearWheel = view.findViewById(R.id.view_micro_date_year_wheel)
        overlayView = view.findViewById(R.id.view_micro_date_overlay)
    }

    private fun setupDayWheel(listener: (String) -> Unit) {
        // The number of days comes from the real length of calendar's month, e.g. 29 entries for a
        // leap-year February.
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val data: MutableList<String> = ArrayList(10)
        for (i in 1..daysInMonth) {
            data.add(i.toString())
        }
        dayWheel.apply {
            setWheelData(data)
            setNewValue(calendar.get(Calendar.DAY_OF_MONTH).toString())
            onValueChanged = listener
        }
    }

    private fun setupMonthWheel(listener: (String) -> Unit) {
        monthWheel.apply {
            setWheelData(monthNames)
            setNewValue(monthNames[calendar.get(Calendar.MONTH)])
            onValueChanged = listener
        }
    }

    private fun setupYearWheel(listener: (String) -> Unit) {
        val range = Calendar.getInstance().get(Calendar.YEAR).let {
            // Inclusive span of 101 years: 80 before the current year and 20 after it. If
            // calendar's year falls outside this span, setNewValue finds no match and the wheel
            // keeps its position.
            it - 80..it + 20
        }
        val data = ArrayList<String>(range.count())
        range.forEach {
            data.add(it.toString())
        }
        yearWheel.apply {
            setWheelData(data)
            setNewValue(calendar.get(Calendar.YEAR).toString())
            onValueChanged = listener
        }
    }

    fun setup(date: Date?) {
        // A null date keeps whatever calendar already holds.
        date?.let {
            calendar.time = date
        }

        setupDayWheel { newValue ->
            val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
            // Adds the difference instead of setting the field: with current day 10 and picked
            // "25", it adds 15. The list only offers days of the current month, so the month
            // doesn't change.
            val daysToAdd = newValue.toInt() - currentDay
            calendar.add(Calendar.DAY_OF_MONTH, daysToAdd)
        }

        setupMonthWheel { month ->
            val monthsToAdd = monthNames.indexOf(month) - calendar.get(Calendar.MONTH)
            // add clamps the day to the new month, so moving one month from the 31st lands on the
            // last day of a shorter month.
            calendar.add(Calendar.MONTH, monthsToAdd)
            refreshDayWheel()
        }

        setupYearWheel { newValue ->
            val currentYear = calendar.get(Calendar.YEAR)
            val futureYear = newValue.toInt() - currentYear
            // Uses the same delta approach, so a 29 February selection moved to a non-leap year
            // becomes the 28th.
            calendar.add(Calendar.YEAR, futureYear)
            refreshDayWheel()
        }
    }

    /**
     * Rebuilds the day list for calendar's current month and reselects its day, which add may
     * already have clamped.
     */
    private fun refreshDayWheel() {
        val actualMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH).let {
            val data = ArrayList<String>(10)
            for (i in 1..it) {
                data.add(i.toString())
            }
            data
        }

        val selectedDay = calendar.get(Calendar.DAY_OF_MONTH).toString()
        dayWheel.apply {
            setWheelData(actualMaxDay)
            setNewValue(selectedDay)
        }
    }
}
