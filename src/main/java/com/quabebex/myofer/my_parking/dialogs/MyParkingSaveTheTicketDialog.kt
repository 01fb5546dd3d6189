/*
 * Shows a full-screen translucent dialog with a title, subtitle and instruction supplied by the
 * caller, and runs the caller's callback when the close icon is tapped. The views are looked up by
 * id in onCreate, so a layout holding all four ids must be set as content before the dialog is
 * first shown.
 */
package com.quabebex.myofer.my_parking.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.quabebex.myofer.R

/**
 * The constructor values are copied into the views only once, in initialize, so changing them
 * after the dialog is first shown does not update the text.
 */
class MyParkingSaveTheTicketDialog(context: Context,
                                   var _title: String,
                                   var _subTitle: String,
                                   var _instraction: String,
                                   var callback: () -> Unit)
    : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
    lateinit var titleTextView: TextView
    lateinit var closeImageView: ImageView
    lateinit var subTitleTextView: TextView
    lateinit var instractionTextView: TextView
    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    private fun initialize() {
        titleTextView = findViewById(R.id.titleTextView)
        closeImageView = findViewById(R.id.closeImageView)
        subTitleTextView = findViewById(R.id.subTitleTextView)
        instractionTextView = findViewById(R.id.instractionTextView)

        titleTextView.text = _title
        subTitleTextView.text = _subTitle
        instractionTextView.text = _instraction

        // Closing the dialog hands control back to the caller
        closeImageView.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the caller continues with the
            // dialog already closing.
            dismiss()
            callback()
        }
    }
}
