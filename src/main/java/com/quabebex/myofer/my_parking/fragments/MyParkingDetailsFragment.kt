package com.quabebex.myofer.my_parking.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALRecyclerView.ALRecyclerView
import com.quabebex.myofer.models.Settings
import com.quabebex.myofer.my_parking.activities.MyParkingActivity
import com.quabebex.myofer.my_parking.activities.MyParkingBaseActivity
import com.quabebex.myofer.my_parking.activities.MyParkingMainActivity
import com.quabebex.myofer.my_parking.activities.MyParkingRegInfoActivity
import com.quabebex.myofer.my_parking.activities.ParkingPayment
import com.quabebex.myofer.my_parking.activities.parking
import com.quabebex.myofer.my_parking.activities.show
import com.quabebex.myofer.my_parking.custom_views.ParkingButton
import com.quabebex.myofer.my_parking.dialogs.MyParkingRegisterToServiceDialod
import com.quabebex.myofer.my_parking.dialogs.MyParkingRegisterToServiceDialod.SelectedType
import com.quabebex.myofer.my_parking.dialogs.MyParkingSaveTheTicketDialog
import com.quabebex.myofer.my_parking.dialogs.MyParkingUnsubscribeDialog
import com.quabebex.myofer.my_parking.dialogs.show
import com.quabebex.myofer.my_parking.firebase_analytics.FirebaseAnalytics
import com.quabebex.myofer.my_parking.firebase_analytics.cancel_service_button
import com.quabebex.myofer.my_parking.firebase_analytics.signed_user_parking_error
import com.quabebex.myofer.my_parking.firebase_analytics.signed_user_parking_register
import com.quabebex.myofer.my_parking.helpers.ParkingRequests
import com.quabebex.myofer.my_parking.helpers.subscribe
import com.quabebex.myofer.my_parking.helpers.unSubscribe
import com.quabebex.myofer.my_parking.models.ParkingRegistration
import com.quabebex.myofer.my_parking.models.subscribe
import com.quabebex.myofer.my_parking.models.unsubscribe
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard.CreditCardItemViewDelegate
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationLicensePlate.LicensePlateItemViewDelegate

//region Creation

class MyParkingDetailsFragment(var actionType: ActionType = ActionType.subscribe) : Fragment(), View.OnClickListener {

    //region Outlets

    internal lateinit var actionBtn: ParkingButton
    internal lateinit var recyclerView: ALRecyclerView

    //endregion

    //region Properties

    internal var _array: ArrayList<ParkingRegistration> = ParkingRegistration.subscribe()
    /**
     * Read once when the fragment is constructed, then passed unchanged to the subscribe request.
     */
    internal var _parking: ParkingPayment = MyParkingBaseActivity.parking

    //endregion

    //region Life Cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_parking_details, container, false)

        return view
    }

    /**
     * The views are looked up and the list is built here, after onCreateView has returned, so
     * requireView() does not throw. This runs again each time the view is recreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        initialize()
        setup()
    }

    //endregion

    //region Initialization

    private fun initialize() {
        this.actionBtn = requireView().findViewById(R.id.actionBtn)
        this.recyclerView = requireView().findViewById(R.id.recyclerView)

        this.actionBtn.setOnClickListener(this)
    }

    private fun setup() {
        // Replaces the default subscribe list from construction, so the rows shown always match
        // actionType as it stands when the view is set up.
        this._array = if (this.actionType == ActionType.unsubscribe) {
            ParkingRegistration.unsubscribe()
        } else {
            ParkingRegistration.subscribe()
        }

        ALRecyclerView.Builder(this.recyclerView)
                .layout(LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false))
                .delegate(this.adapterDelegate())
                .build()

        this.actionBtn.setButtonText(this.actionType.title)
    }

    //endregion

    //region OnClickListener

    override fun onClick(view: View) {
        // Any action other than subscribe takes the unsubscribe path.
        if (this.actionType == ActionType.subscribe) {
            this.subscribe()
        } else {
            this.unSubscribe()
        }
    }

    //endregion

    //region Action

    internal var _creditCardDelegate: CreditCardItemViewDelegate? = null
    /**
     * Both stay null until assigned from outside this class. subscribe() treats null as invalid.
     */
    internal var _licensePlateDelegate: LicensePlateItemViewDelegate? = null

    private fun subscribe() {
        // The fragment may already be detached, and requireActivity() below would then throw.
        if (this.activity == null) { return }

        // A delegate that is still null counts as invalid, because "!= true" also catches null.
        // Both must pass, or only the error event is logged and no request is sent.
        if (_licensePlateDelegate?.isValid() != true || _creditCardDelegate?.isValid() != true) {
            FirebaseAnalytics.Click.signed_user_parking_error(Settings.getInstance().userMall)
            return
        }

        // Firebase Click Analytics Event
        FirebaseAnalytics.Click.signed_user_parking_register(Settings.getInstance().userMall)

        ParkingRequests.subscribe(this.requireActivity(), this._parking) {
            // Removing the RegInfo from the memory.
            MyParkingBaseActivity.get(MyParkingActivity.regInfo)?.finish()

            // The callback can arrive after the fragment is detached. The RegInfo activity is
            // finished before this check, so it is closed either way.
            if (this.activity == null) { return@subscribe }
            this.finishDialog(it)
        }
    }

    private fun unSubscribe() {
        // Firebase Click Analytics Event
        FirebaseAnalytics.Click.cancel_service_button(Settings.getInstance().userMall)

        // The unsubscribe request is only sent from inside this dialog's callback.
        MyParkingUnsubscribeDialog.show(this.requireActivity()) {
            var requests = ParkingRequests

            requests.unSubscribe(this.requireActivity()) {
                // Same detach guard as in subscribe. Without it, requireActivity() would throw in
                // a late callback.
                if (this.activity == null) { return@unSubscribe }

                MyParkingRegInfoActivity.show(this.requireActivity(), MyParkingBaseActivity.Page.myDetails, true)
            }
        }
    }

    //endregion

    //region Dialogs

    private fun finishDialog(ticketId: String) {
        // The ticket dialog comes first; its callback then opens the service dialog. sales closes
        // the activity, parking opens the main screen, and any other choice does nothing.
        MyParkingSaveTheTicketDialog.show(this.requireActivity(), ticketId) {
            MyParkingRegisterToServiceDialod.show(this.requireActivity()) { action ->
                when (action) {
                    SelectedType.sales -> this.requireActivity().finish()
                    SelectedType.parking -> {
                        MyParkingMainActivity.show(this.requireActivity(), MyParkingBaseActivity.Page.myDetails, true)
                    }
                    else -> {}
                }
            }
        }
    }

    //endregion

    //region Companion

    companion object {}

    //endregion
}

//endregion
