/*
 * Shows a parking-service registration form as a list of typed rows and lets the user subscribe or
 * unsubscribe with a single action button. The fragment keeps the rows in _array and the payment
 * in _parking. The extension functions below build one view holder per row and connect the
 * editable rows to a shared item delegate, which replaces rows, recomputes the header state and
 * reloads the list. Creating the credit-card and license-plate rows stores their validators on the
 * fragment, and subscribe() sends nothing unless both exist and report valid. The chosen action
 * type is kept across recreation through the saved instance state.
 */
package com.quabebex.myofer.my_parking.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALRecyclerView.ALAdapterDelegate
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
import com.quabebex.myofer.my_parking.models.State
import com.quabebex.myofer.my_parking.models.Type
import com.quabebex.myofer.my_parking.models.handleTermsIfNeeded
import com.quabebex.myofer.my_parking.models.subscribe
import com.quabebex.myofer.my_parking.models.unsubscribe
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard.CreditCardItemViewDelegate
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard.ParkingRegistrationCreditCardItemView
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard.creditCardDelegate
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationHeader.ParkingRegistrationHeaderItemView
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationLicensePlate.LicensePlateItemViewDelegate
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationLicensePlate.ParkingRegistrationLicensePlateItemView
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationLicensePlate.licensePlateDelegate
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationTermsAndInfo.ParkingRegistrationTermsAndInfoItemView

//region Creation

class MyParkingDetailsFragment(var actionType: ActionType = ActionType.subscribe) : Fragment(), View.OnClickListener {

    //region Outlets

    internal lateinit var actionBtn: ParkingButton
    internal lateinit var recyclerView: ALRecyclerView

    //endregion

    //region Properties

    internal var _array: ArrayList<ParkingRegistration> = ParkingRegistration.subscribe()
    /**
     * Starts from the payment held by MyParkingBaseActivity. The item delegate's update(parking)
     * replaces it, and subscribe() sends whatever value is current at click time.
     */
    internal var _parking: ParkingPayment = MyParkingBaseActivity.parking

    //endregion

    //region Life Cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws if the stored name matches no ActionType constant, so this key must hold
        // the enum name written in onSaveInstanceState.
        savedInstanceState?.getString("actionType")?.let { this.actionType = ActionType.valueOf(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("actionType", this.actionType.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_parking_details, container, false)

        return view
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Views are looked up here rather than in onCreateView because requireView() needs the
        // view that onCreateView already returned. This runs each time the view is recreated, so
        // the list, adapter and click listener are rebuilt each time.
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
        // Rebuilds the row list from the action type, which drops any edits held in the previous
        // list.
        this._array = if (this.actionType == ActionType.unsubscribe) {
            ParkingRegistration.unsubscribe()
        } else {
            ParkingRegistration.subscribe()
        }

        // The adapter delegate reads _array on every query, so _array has to be assigned before
        // the adapter is built.
        ALRecyclerView.Builder(this.recyclerView)
                .layout(LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false))
                .delegate(this.adapterDelegate())
                .build()

        // The button label follows the action type, matching the branch onClick takes.
        this.actionBtn.buttonText = this.actionType.getTitle()
    }

    //endregion

    //region OnClickListener

    override fun onClick(view: View) {
        // Any action type other than subscribe is treated as an unsubscribe request.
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
     * These two fields are set when the credit-card and license-plate rows are created. They stay
     * null until those rows have been bound, so before that subscribe() treats the form as
     * invalid.
     */
    internal var _licensePlateDelegate: LicensePlateItemViewDelegate? = null

    private fun subscribe() {
        if (this.activity == null) { return }

        // A null delegate gives null, which is not equal to true, so a missing row counts as
        // invalid just like a failing one. In that case only the error event is logged and no
        // request is sent.
        if (_licensePlateDelegate?.isValid() != true || _creditCardDelegate?.isValid() != true) {
            FirebaseAnalytics.Click.signed_user_parking_error(Settings.getInstance().userMall)
            return
        }

        // Firebase Click Analytics Event
        FirebaseAnalytics.Click.signed_user_parking_register(Settings.getInstance().userMall)

        // The callback receives the ticket id that finishDialog displays. The registration-info
        // activity is finished before the attachment check, so it is closed even if this fragment
        // has been detached in the meantime.
        ParkingRequests.subscribe(this.requireActivity(), this._parking) {
            // Removing the RegInfo from the memory.
            MyParkingBaseActivity.get(MyParkingActivity.regInfo)?.finish()

            // requireActivity() inside finishDialog throws once the fragment is detached, so the
            // callback stops here instead.
            if (this.activity == null) { return@subscribe }
            this.finishDialog(it)
        }
    }

    private fun unSubscribe() {
        // Firebase Click Analytics Event
        FirebaseAnalytics.Click.cancel_service_button(Settings.getInstance().userMall)

        // The unsubscribe request is sent only after the user confirms this dialog.
        MyParkingUnsubscribeDialog.show(this.requireActivity()) {
            var requests = ParkingRequests

            requests.unSubscribe(this.requireActivity()) {
                // The request callback can arrive after the fragment has left its activity, and
                // requireActivity() would then throw.
                if (this.activity == null) { return@unSubscribe }

                // After a successful cancellation the user is sent to the details page of the
                // registration-info screen.
                MyParkingRegInfoActivity.show(this.requireActivity(), MyParkingBaseActivity.Page.myDetails, true)
            }
        }
    }

    //endregion

    //region Dialogs

    private fun finishDialog(ticketId: String) {
        // Chains two dialogs: the save-the-ticket dialog first, then the service choice. Choosing
        // sales closes the hosting activity, choosing parking opens the main parking screen, and
        // any other choice leaves the screen as it is.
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

/* _______________________________ RECYCLER VIEW ADAPTER _______________________________ */

fun MyParkingDetailsFragment.registrationHeader(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
    val view = ParkingRegistrationHeaderItemView(recyclerView.view(R.layout.item_view_parking_registration_header))
    // Each row is given its own registration model together with the parking payment that is
    // current when the row is built.
    view.data = RegistrationData(_array[position] as ParkingRegistration, _parking)
    return view
}


fun MyParkingDetailsFragment.registrationCreditCard(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
    val view = ParkingRegistrationCreditCardItemView(recyclerView.view(R.layout.item_view_parking_registration_credit_card), this)
    view.data = RegistrationData(_array[position] as ParkingRegistration, _parking)
    // The edit row reports back through the shared delegate, so its changes reach _array and
    // _parking.
    view.delegate = itemViewDelegate(this)
    // Saves the row's validator so that subscribe() can check it.
    _creditCardDelegate = view.creditCardDelegate()
    return view
}


fun MyParkingDetailsFragment.registrationLicensePlate(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
    val view = ParkingRegistrationLicensePlateItemView(recyclerView.view(R.layout.item_view_parking_registration_license_plate), this)
    view.data = RegistrationData(_array[position] as ParkingRegistration, _parking)
    view.delegate = itemViewDelegate(this)
    _licensePlateDelegate = view.licensePlateDelegate()
    return view
}


/**
 * The terms row gets no registration data here; only the fragment is passed in.
 */
fun MyParkingDetailsFragment.registrationTermsAndInfo(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
    val view = ParkingRegistrationTermsAndInfoItemView(recyclerView.view(R.layout.item_view_parking_registration_terms_and_info), this)
    return view
}

/* _______________________________ DELEGATE _______________________________ */

private fun itemViewDelegate(fragment: MyParkingDetailsFragment) = object : ParkingRegistrationItemViewDelegate {

    override fun update(parking: ParkingPayment) {
        fragment._parking = parking
    }

    // Replaces the edited row, then derives the header state from all the other rows. Example:
    // rows [header, creditCard in edit, licensePlate in view, terms]. When licensePlate comes back
    // in edit, two non-header rows are in edit, so the header becomes edit and the button is
    // dimmed and disabled. Once both rows are in view, the count is 0, so the header becomes view
    // and the button is enabled again.
    override fun update(data: ParkingRegistration) {
        val toRemove = fragment._array.indexOfFirst { (it as ParkingRegistration).type == data.type }
        val toEdit = fragment._array.indexOfFirst { (it as ParkingRegistration).type == Type.header }
        // Puts the new row in the slot of the first row with the same type, so each type is
        // expected to appear in the list once.
        fragment._array[toRemove] = data
        (fragment._array[toEdit] as ParkingRegistration).state = if (fragment._array.filter { (it as ParkingRegistration).state == State.edit && it.type != Type.header  }.count() > 0) State.edit else State.view
        // At half opacity the button shows that it is disabled while any row is still being
        // edited.
        fragment.actionBtn.alpha = if ((fragment._array[toEdit] as ParkingRegistration).state != State.edit) 1f else 0.5f
        fragment.actionBtn.isEnabled = (fragment._array[toEdit] as ParkingRegistration).state != State.edit
        // Runs after the states are settled so the terms handling sees the updated rows.
        ParkingRegistration.handleTermsIfNeeded(fragment._array)
        // The reload rebuilds the view holders, which also refreshes the stored validators.
        fragment.recyclerView.reload()
    }

}

/* _______________________________ RECYCLER VIEW ADAPTER DELEGATE _______________________________ */



fun MyParkingDetailsFragment.adapterDelegate() = object : ALAdapterDelegate {


    override fun numberItems(recyclerView: ALRecyclerView): Int {
        // One list item per registration row; there is no extra footer row.
        return _array.size
    }


    override fun viewForItemAt(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
        // Dispatches on row type, and any unrecognised type is drawn as a header.
        return when {
            (_array[position] as ParkingRegistration).type == Type.header -> registrationHeader(recyclerView, position)
            (_array[position] as ParkingRegistration).type == Type.creditCard -> registrationCreditCard(recyclerView, position)
            (_array[position] as ParkingRegistration).type == Type.licensePlate -> registrationLicensePlate(recyclerView, position)
            (_array[position] as ParkingRegistration).type == Type.termsAndInfo -> registrationTermsAndInfo(recyclerView, position)
            else -> registrationHeader(recyclerView, position)
        }
    }


    override fun footerView(recyclerView: ALRecyclerView): RecyclerView.ViewHolder? {
        // The list has no footer view.
        return null
    }


    // Left empty because the list is never paged.
    override fun hasMore() {
    }


    override fun shouldRemoveFooterWhen(recyclerView: ALRecyclerView): Boolean {
        // Returns true, so the footer is removed.
        return true
    }

}
