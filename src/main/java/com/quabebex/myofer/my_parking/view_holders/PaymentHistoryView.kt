/*
 * Binds one Transaction to a payment-history list row and reacts to taps on its download area.
 * Assigning transaction fills the row's views. The click handler then uses that stored
 * transaction's id to request a URL from ParkingRequests and opens the URL with an ACTION_VIEW
 * intent.
 */
package com.quabebex.myofer.my_parking.view_holders

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALDate.ALDate
import com.quabebex.myofer.my_parking.activities.MyParkingActivity
import com.quabebex.myofer.my_parking.activities.MyParkingBaseActivity
import com.quabebex.myofer.my_parking.helpers.ParkingRequests
import com.quabebex.myofer.my_parking.helpers.parkingHistoryTransaction
import com.quabebex.myofer.my_parking.models.Transaction

class PaymentHistoryView(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    val downloadLayout: LinearLayout by lazy {
        itemView.findViewById<LinearLayout>(R.id.downloadLayout)
    }

    val dateTextView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.dateTextView)
    }

    val amountTextView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.amountTextView)
    }

    val mallNameTextView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.mallNameTextView)
    }


    val timeTextView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.timeTextView)
    }

    val licenseplateTextView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.licenseplateTextView)
    }

    var transaction: Transaction? = null
        set(value) {
            // setInfo runs before the backing field is assigned, so it must use its parameter;
            // assigning null leaves the views as they were but clears the stored transaction,
            // which makes later clicks do nothing.
            setInfo(value)
            field = value
        }

    private fun setInfo(transaction: Transaction?) {
        if (transaction == null) {
            return
        }

        // The listener is attached only once a non-null transaction is bound.
        downloadLayout.setOnClickListener(this)
        val amountText = itemView.resources.getString(R.string.payed_for_this_parking)
        // dateCreated is parsed with the full timestamp pattern; the enter and exit times are
        // parsed as hour:minute values.
        val date = ALDate(transaction.dateCreated, "yyyy-MM-dd'T'HH:mm:ss.S")
        val enterTime = ALDate(transaction.enterTime, "HH:mm").string
        val exitTime = ALDate(transaction.exitTime, "HH:mm").string
        mallNameTextView.text = transaction.mall
        timeTextView.text = "$enterTime-$exitTime"
        dateTextView.text = date.change("yyyy-MM-dd", "dd.MM.yyyy").string
        // The string resource acts as a format template into which the price is substituted.
        amountTextView.text = amountText.format(transaction.price)
        licenseplateTextView.text = transaction.licenceplat
    }

    override fun onClick(view: View?) {
        // Exits when no activity is registered under MyParkingActivity.main or when no transaction
        // is bound, so the non-null assertions below hold.
        if (MyParkingBaseActivity.get(MyParkingActivity.main) == null || transaction == null) {
            return
        }
        val activity = MyParkingBaseActivity.get(MyParkingActivity.main)!!
        // The URL is opened from the callback, after the request for this transaction id returns
        // one.
        ParkingRequests.parkingHistoryTransaction(activity, transaction!!.id) { url: String ->
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(browserIntent)
        }
    }

}
