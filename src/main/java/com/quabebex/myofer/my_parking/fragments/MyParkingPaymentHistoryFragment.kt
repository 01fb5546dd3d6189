/*
 * Shows a paged list of parking payment transactions between a from date and a to date, which
 * start as one year ago and today. After the view state is restored, initialize() binds the views
 * and connects the ALRecyclerView to the delegate from adapterDelegate(this). Then clear() resets
 * paging and fetches page 1. request() appends each fetched page to the shared transactions list,
 * which the delegate reads to count items, bind rows and load more pages. The date cards open a
 * picker that updates the chosen date and its label, and the search row reloads from page 1 unless
 * the from date is after the to date.
 */
package com.quabebex.myofer.my_parking.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALDate.ALDate
import com.quabebex.myofer.helpers.ALDate.ALDateType
import com.quabebex.myofer.helpers.ALDate.current
import com.quabebex.myofer.helpers.ALDate.minus
import com.quabebex.myofer.helpers.ALDate.toCalendar
import com.quabebex.myofer.helpers.ALDate.toDate
import com.quabebex.myofer.helpers.ALDate.toString
import com.quabebex.myofer.helpers.ALRecyclerView.ALRecyclerView
import com.quabebex.myofer.helpers.BMHelper
import com.quabebex.myofer.my_parking.helpers.ParkingRequests
import com.quabebex.myofer.my_parking.helpers.parkingHistory
import com.quabebex.myofer.my_parking.models.Transaction

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class MyParkingPaymentHistoryFragment: Fragment(), View.OnClickListener {

    private lateinit var recyclerView: ALRecyclerView

    private lateinit var layoutEmpty: ConstraintLayout

    private lateinit var layoutWithData: ConstraintLayout

    private lateinit var fromDateCard: CardView

    private lateinit var toDateCard: CardView

    private lateinit var searchLinearLayout: LinearLayout

    private lateinit var toDateTextView: TextView

    private lateinit var fromDateTextView: TextView

    /**
     * Page count last reported by the server. It stays 1 until a response arrives, so the delegate
     * asks for no further pages before then.
     */
    internal var totalPages = 1

    /**
     * 1-based page index passed to parkingHistory. The delegate increments it before each
     * follow-up request.
     */
    internal var currentPage = 1

    /**
     * Collects transactions across pages and is emptied only by clear().
     */
    internal var transactions = ArrayList<Transaction>()

    internal var toDate = ALDate.current

    /**
     * Starts one year before toDate's initial value, so the first search covers the last year.
     */
    internal var fromDate = ALDate.current.minus(ALDateType.years, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_parking_payment_history, container, false)
    }

    /**
     * Runs after the view exists, so requireView() in initialize() is valid. Each restore rebinds
     * the views and reloads the list from page 1.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        initialize()
        clear()
    }

    private fun initialize() {

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        recyclerView = requireView().findViewById(R.id.rv)
        layoutEmpty = requireView().findViewById(R.id.layoutEmpty)
        layoutWithData = requireView().findViewById(R.id.layoutWithData)
        fromDateCard = requireView().findViewById(R.id.fromDateCard)
        toDateCard = requireView().findViewById(R.id.toDateCard)
        searchLinearLayout = requireView().findViewById(R.id.searchLinearLayout)
        toDateTextView = requireView().findViewById(R.id.toDateTextView)
        fromDateTextView = requireView().findViewById(R.id.fromDateTextView)

        toDateCard.setOnClickListener(this)
        fromDateCard.setOnClickListener(this)
        searchLinearLayout.setOnClickListener(this)

        // Labels show the current dates formatted as day, short month and year with the "he"
        // locale.
        toDateTextView.text = toDate.date.toString("d MMM yyyy", "he")
        fromDateTextView.text = fromDate.date.toString("d MMM yyyy", "he")

        ALRecyclerView.Builder(recyclerView)
            .layout(layoutManager)
            .delegate(adapterDelegate(this))
            .build()
    }

    fun request() {
        // Dates go to the server as yyyy-MM-dd. The callback appends rather than replaces, so a
        // new search must go through clear() first.
        ParkingRequests.parkingHistory(requireActivity(), fromDate.date.toString("yyyy-MM-dd"), toDate.date.toString("yyyy-MM-dd"), currentPage)
        { pages, arrayList ->
            totalPages = pages
            transactions.addAll(arrayList)
            // The empty layout appears only when no page loaded so far has returned any
            // transaction.
            layoutEmpty.visibility =  if (transactions.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.reloadData()
        }
    }

    fun clear() {
        totalPages = 1
        currentPage = 1
        transactions.clear()
        // Counters and list are reset and the adapter emptied before request() fetches page 1;
        // otherwise old rows would stay above the new results.
        recyclerView.removeAll()
        request()
    }

    private fun date(calendar: Calendar, callback: (Date) -> Unit) {
        DatePickerDialog(
            requireActivity(),
            R.style.ParkingDatePickerDialog,
            { picker: DatePicker, _,  _,  _,  -> callback(picker.toDate()) },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ).let {
            // Dates after today cannot be picked.
            it.datePicker.maxDate = (ALDate.current.date).toCalendar().timeInMillis
            it.show()
        }
    }

    override fun onClick(p0: View?) {
        if (p0?.id == R.id.toDateCard) {
            date((toDate.date).toCalendar()) {
                toDateTextView.text = it.toString("d MMM yyyy", "he")
                toDate.set(it)
            }
        } else if (p0?.id == R.id.fromDateCard) {
            date((fromDate.date).toCalendar()) {
                fromDateTextView.text = it.toString("d MMM yyyy", "he")
                fromDate.set(it)
            }
        } else if (p0?.id == R.id.searchLinearLayout) {
            // A from date later than the to date shows an alert and keeps the current results.
            // Otherwise the list reloads from page 1 with the chosen range.
            if (fromDate.string.toDate("yyyy-MM-dd") > toDate.string.toDate("yyyy-MM-dd")) {
                BMHelper.showAlertDialog(context, "שנה תאריך")
                return
            } else {
                clear()
            }
        }
    }
}
