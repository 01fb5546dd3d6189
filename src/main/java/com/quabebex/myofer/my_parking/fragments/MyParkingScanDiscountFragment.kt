/*
 * Lets the user send a parking discount code, either typed into a field or scanned as a QR code in
 * ScanActivity once camera permission is granted. The views are bound in onViewStateRestored, and
 * clicks are routed through onClick. Both input paths end in post, which hides the keyboard,
 * left-pads the code to 16 characters with zeros and sends it through ParkingRequests.discount.
 * The reply is shown as a styled Snackbar only while the fragment is still attached. Scanning
 * relies on request code 2000 for the permission result and REQUEST_GET_QR_CODE for the scan
 * result.
 */
package com.quabebex.myofer.my_parking.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.quabebex.myofer.R
import com.quabebex.myofer.my_parking.activities.ScanActivity
import com.quabebex.myofer.my_parking.helpers.ParkingRequests
import com.quabebex.myofer.my_parking.helpers.discount

/**
 * A simple [Fragment] subclass.
 * Use the [MyParkingScanDiscountFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyParkingScanDiscountFragment: Fragment(),View.OnClickListener {
    /**
     * Ties the ScanActivity result back to onActivityResult, and is kept apart from the permission
     * request code 2000.
     */
    private val REQUEST_GET_QR_CODE = 7789
    private lateinit var etDiscountCode: EditText
    private lateinit var btnOpenCamera: FrameLayout
    private lateinit var sendBtn: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_parking_scan_discount, container, false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Binding happens here because requireView() needs the inflated view, so the lateinit
        // fields are set again for each newly created view.
        initialize()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when(requestCode)
        {
            // Matches the code passed to requestPermissions in startScanProcess.
            2000 ->{
                // If grantResults is empty, reading index 0 throws, and the exception is only
                // printed.
                try{
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        goToScanActivity()
                    else
                        Toast.makeText(activity, resources.getString(R.string.allow_camera_permission_to_scan_qr), Toast.LENGTH_LONG).show();
                }catch (ex:Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for every request code.
        if(resultCode != Activity.RESULT_OK) return

        when(requestCode) {
            REQUEST_GET_QR_CODE ->{
                // A null intent or a missing extra ends the method without posting anything.
                val qrCode = data?.getStringExtra("barcode_value") ?: return
                this.post(qrCode,ScanDiscountType.qr)
            }
        }
    }

    private fun initialize()
    {
        etDiscountCode = requireView().findViewById(R.id.etDiscountCode)
        btnOpenCamera = requireView().findViewById(R.id.btnOpenCamera)
        sendBtn = requireView().findViewById(R.id.sendBtn)

        sendBtn.setOnClickListener(this)
        btnOpenCamera.setOnClickListener(this)
    }

    private fun post(code:String,type:ScanDiscountType)
    {
        val mFragView = requireView()
        // Hides the keyboard left open by the text field before the request runs.
        mFragView.hideKeyboard()

        ParkingRequests.discount(
            requireActivity(),
            code.padStart(16, '0'),
            type
        ) { message ->
            val fragView = view
            if (isAdded && fragView != null) showPopupMessage(fragView, message)
        }
    }

    private fun showPopupMessage(view:View, message:String)
    {
        val snackbar = Snackbar.make(view, message , Snackbar.LENGTH_SHORT)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(resources.getColor(R.color.light_blue_two))

        // Reaches into the Snackbar's own text view so that its style can be changed.
        val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        // Uses pixel units because getDimension already returns a value converted to pixels.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.textMediumLargeSize)
        )
        textView.setTextColor(resources.getColor(R.color.white))
        snackbar.show()
    }

    override fun onClick(view: View) {
        when(view.id)
        {
            R.id.btnOpenCamera -> startScanProcess()
            // An empty field is still posted, and it becomes sixteen zeros.
            R.id.sendBtn -> this.post(etDiscountCode.text.toString(), ScanDiscountType.text)
        }
    }

    private fun startScanProcess()
    {
        // Below API 23, camera permission comes with installation, so the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null activity makes this comparison true, so permission is requested.
            if (activity?.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    2000
                )
            } else
                goToScanActivity()
        } else
            goToScanActivity()
    }
    private fun goToScanActivity()
    {
        startActivityForResult(
            Intent(activity, ScanActivity::class.java),
            REQUEST_GET_QR_CODE
        )
    }
    companion object
}

/**
 * Returns a plain fragment with no arguments set.
 */
fun MyParkingScanDiscountFragment.Companion.newInstance(param1: String, param2: String) =
    MyParkingScanDiscountFragment()

/**
 * Asks the input method service to close any soft keyboard tied to this view's window token.
 */
fun View.hideKeyboard() {
    val inputMethodManager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}
