/*
 * A dialog that asks where to go next after registration and reports the choice to a callback. The
 * companion show extension sets its content and callback before showing it. In onCreate the
 * buttons are then looked up and wired to onClick. onClick logs the choice, calls the callback and
 * dismisses.
 */
package com.quabebex.myofer.my_parking.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.quabebex.myofer.R
import com.quabebex.myofer.my_parking.firebase_analytics.FirebaseAnalytics
import com.quabebex.myofer.my_parking.firebase_analytics.parking_register_complete_popup

class MyParkingRegisterToServiceDialod : Dialog,
        View.OnClickListener {

    /**
     * Gives the show extension a receiver, so callers write
     * MyParkingRegisterToServiceDialod.show(...).
     */
    companion object {}

    lateinit var toParkingBtn: Button
    lateinit var toAllSalesBtn: Button
    lateinit var btnCloseDialog: ImageView


    /**
     * Defaults to a no-op, so clicks are harmless if no callback was assigned.
     */
    internal var callback: (MyParkingRegisterToServiceDialod.SelectedType) -> Unit = { }


    /**
     * No content is set here. The caller must call setContentView before the dialog is shown.
     */
    constructor(context: Context, themeResId : Int) : super(context, themeResId) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialize()
    }

    private fun initialize(){
        // requireViewById throws if an id is missing, so this needs the registration-to-service
        // layout to be in place already.
        toParkingBtn = requireViewById(R.id.toParkingBtn)
        toAllSalesBtn = requireViewById(R.id.toAllSalesBtn)
        btnCloseDialog = requireViewById(R.id.btnCloseDialog)

        toParkingBtn.setOnClickListener(this)
        toAllSalesBtn.setOnClickListener(this)
        btnCloseDialog.setOnClickListener(this)
    }

    override fun onClick(p0: View) {
        when {
            // Closing counts as choosing parking. It logs "to_parking" and passes
            // SelectedType.parking, just like toParkingBtn.
            p0.id == R.id.btnCloseDialog -> {
                FirebaseAnalytics.Click.parking_register_complete_popup("to_parking")
                callback(MyParkingRegisterToServiceDialod.SelectedType.parking)
            }
            p0.id == R.id.toParkingBtn -> {
                FirebaseAnalytics.Click.parking_register_complete_popup("to_parking")
                callback(MyParkingRegisterToServiceDialod.SelectedType.parking)
            }
            p0.id == R.id.toAllSalesBtn -> {
                FirebaseAnalytics.Click.parking_register_complete_popup("to_all_benefits")
                callback(MyParkingRegisterToServiceDialod.SelectedType.sales)
            }
        }
        // This runs after the callback, for every click, even one whose id matches no branch.
        this.dismiss()
    }

    enum class SelectedType{
        sales,
        parking
    }

}
