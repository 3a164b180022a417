package com.fendarix.android.utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A date picker dialog that opens on the time in millis of its arguments (now without one). The
 * chosen date goes to dateSetListener, and Values() gives it as dd-MM-yyyy.
 */
class DatePickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    var disablePastDates = false
    var disableFutureDates = false
    var dateSetListener: OnDateChosenListener? = null
    private val calendar: Calendar = Calendar.getInstance()

    interface OnDateChosenListener {
        fun onChosen(datePickerDialogFragment: DatePickerDialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        calendar.timeInMillis = arguments?.getLong(TIME_IN_MILLIS, System.currentTimeMillis()) ?: System.currentTimeMillis()
        val dialog = DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        if (disablePastDates) dialog.datePicker.minDate = System.currentTimeMillis() - 1000
        if (disableFutureDates) dialog.datePicker.maxDate = System.currentTimeMillis()
        return dialog
    }

    override fun onDateSet(view: android.widget.DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(year, month, dayOfMonth)
        dateSetListener?.onChosen(this)
    }

    /** The chosen date as dd-MM-yyyy. */
    fun Values(): String = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.time)

    companion object {
        /** The argument key of the date the picker opens on, as the filter screens pass it. */
        const val TIME_IN_MILLIS = "com.iandmydoctor.android.utils.TIME_IN_MILLIS"
    }
}
