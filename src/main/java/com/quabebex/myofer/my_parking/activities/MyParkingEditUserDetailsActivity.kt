/*
 * A screen for entering credit card details, a licence plate, or both, which stores them in the
 * inherited parking object. onCreate takes the edit type, the completion callback and the action
 * type from the ALIntent pool. setup then hides the fields that do not belong to the edit type.
 * The main button validates the fields, copies their text into parking and passes control to
 * update, which may send a request before the callback runs and the screen closes.
 */
package com.quabebex.myofer.my_parking.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALIntent.ALIntent
import com.quabebex.myofer.models.Settings
import com.quabebex.myofer.my_parking.custom_views.ParkingButton
import com.quabebex.myofer.my_parking.custom_views.ParkingEditText
import com.quabebex.myofer.my_parking.dialogs.MyParkingInfoDialog
import com.quabebex.myofer.my_parking.firebase_analytics.FirebaseAnalytics
import com.quabebex.myofer.my_parking.firebase_analytics.new_user_parking_error
import com.quabebex.myofer.my_parking.firebase_analytics.new_user_parking_register
import com.quabebex.myofer.my_parking.fragments.ActionType
import com.quabebex.myofer.my_parking.helpers.ParkingHelper
import com.quabebex.myofer.my_parking.helpers.ParkingRequests
import com.quabebex.myofer.my_parking.helpers.putCreditCard
import com.quabebex.myofer.my_parking.helpers.putLicenceplate

class MyParkingEditUserDetailsActivity : MyParkingBaseActivity(), View.OnClickListener {
	private lateinit var btnMainAction: ParkingButton
	private lateinit var tvShowInfo: TextView

	private var type: ParkingDetailsEditType? = null
	private var callback: (() -> Unit)? = null
	private var actionType: ActionType? = null

	/**
	 * The array order must match ParkingEditTextType, because setup and data turn an index into a
	 * type with value(i), while validateFields looks fields up by rawValue.
	 */
	private val fields: Array<ParkingEditText> by lazy {
		arrayOf(
				findViewById(R.id.etCvv),
				findViewById(R.id.etIdentityNumber),
				findViewById(R.id.etCarNumber),
				findViewById(R.id.etCreditCard),
				findViewById(R.id.etValidYear),
				findViewById(R.id.etValidMonth)
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.layout_my_parking_edit_user_details)
		// All three values come from the same pool entry, keyed by the "value" extra, which
		// defaults to 0. A missing entry or key leaves the field null.
		type = ALIntent.pool[intent.getIntExtra("value", 0)]?.map?.get("editType") as ParkingDetailsEditType?
		callback = ALIntent.pool[intent.getIntExtra("value", 0)]?.map?.get("callback") as (() -> Unit)?
		actionType = ALIntent.pool[intent.getIntExtra("value", 0)]?.map?.get("actionType") as ActionType?
		initialize()
		setup()
	}

	override fun onClick(view: View) {
		// The main action goes ahead only when validation passes. A failed check is already logged
		// inside validateFields.
		if (view.id == R.id.btnMainAction && validateFields()) {
			data()
		} else if (view.id == R.id.tvShowInfo) {
			MyParkingInfoDialog(this).show()
		}
	}

	/* Interface Methods------------------------------------------------------------------------------------------------------------------------*/
	private fun initialize() {
		btnMainAction = findViewById(R.id.btnMainAction)
		tvShowInfo = findViewById(R.id.tvShowInfo)
		tvShowInfo.setOnClickListener(this)
		btnMainAction.setOnClickListener(this)
	}

	///FIXME: find best way to realize interface elements visibility and check them so that
	///we don't need "when" here for that logic
	private fun setup() {
		for (i in fields.indices) {
			val fieldType = ParkingEditTextType.value(i)
			// creditCard hides only the car number, lincensplante hides everything except it, and
			// both makes every field visible. A null type leaves the layout's own visibility.
			when (type) {
				ParkingDetailsEditType.creditCard -> {
					if (fieldType == ParkingEditTextType.carNumber) fields[i].visibility = View.GONE
				}
				ParkingDetailsEditType.lincensplante -> {
					if (fieldType != ParkingEditTextType.carNumber) fields[i].visibility = View.GONE
				}
				ParkingDetailsEditType.both -> fields.forEach { it.visibility = View.VISIBLE }
				else -> {}
			}
		}
	}

	private fun validateFields(): Boolean {
		val cvv = fields[ParkingEditTextType.cvv.rawValue]
		val validYear = fields[ParkingEditTextType.year.rawValue]
		val validMonth = fields[ParkingEditTextType.month.rawValue]
		val identityNumber = fields[ParkingEditTextType.identity.rawValue]
		val carNumber = fields[ParkingEditTextType.carNumber.rawValue]
		val creditCard = fields[ParkingEditTextType.cardNumber.rawValue]
		// A null edit type is passed to the helper as 0.
		val isAllValid = ParkingHelper.validateFields(this, type?.rawVlaue
				?: 0, identityNumber, carNumber, creditCard, validMonth, validYear, cvv)
		if (!isAllValid) {
			// Each failed validation sends an analytics error event tagged with the user's mall.
			FirebaseAnalytics.Click.new_user_parking_error(Settings.getInstance().userMall)
		}
		return isAllValid
	}

	private fun data() {
		for (i in fields.indices) {
			val fieldType = ParkingEditTextType.value(i)
			// "both" copies every field into parking; the single types copy only their own
			// fields.
			if (type == ParkingDetailsEditType.lincensplante ||
					type == ParkingDetailsEditType.both) {
				if (fieldType == ParkingEditTextType.carNumber) parking.licenseplate = fields[i].text.toString().trim { it <= ' ' }
			}
			if (type == ParkingDetailsEditType.creditCard || type == ParkingDetailsEditType.both) {
				when (fieldType) {
					ParkingEditTextType.cvv -> parking.payment.creditCard.cvv = fields[i].text.toString().trim { it <= ' ' }
					// Year and month go through the formatting trim, so " 7" becomes "07". Only
					// spaces are stripped here, unlike the other fields.
					ParkingEditTextType.year -> parking.payment.creditCard.year = fields[i].text.toString().trim("%02d") { it == ' ' }
					ParkingEditTextType.month -> parking.payment.creditCard.month = fields[i].text.toString().trim("%02d") { it == ' ' }
					ParkingEditTextType.identity -> parking.payment.creditCard.identity = fields[i].text.toString().trim { it <= ' ' }
					ParkingEditTextType.cardNumber -> parking.payment.creditCard.cardNumber = fields[i].text.toString().trim { it <= ' ' }
					else -> {}
				}
			}
		}
		// The stored callback runs, and the screen finishes, only when update invokes this block.
		update {
			callback!!()
			finish()
		}
		// The register event is logged right after update is called, so in the else branch it
		// fires after finish() has already been called.
		FirebaseAnalytics.Click.new_user_parking_register(Settings.getInstance().userMall)
	}

	private fun update(callback: () -> Unit) {
		when {
			// Only the unsubscribe flow with a single edit type sends a request. With both, or any
			// other action type, the edits stay only in parking.
			actionType == ActionType.unsubscribe && type == ParkingDetailsEditType.creditCard -> {
				ParkingRequests.putCreditCard(this, parking, callback)
			}
			actionType == ActionType.unsubscribe && type == ParkingDetailsEditType.lincensplante -> {
				ParkingRequests.putLicenceplate(this, parking.licenseplate, callback)
			}
			else -> callback()
		}
	}

	/**
	 * This empty companion gives the show extension a receiver, so callers write
	 * MyParkingEditUserDetailsActivity.show(...).
	 */
	companion object
}
