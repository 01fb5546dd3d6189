package com.quabebex.myofer.my_parking.fragments

import androidx.recyclerview.widget.RecyclerView
import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALRecyclerView.ALAdapterDelegate
import com.quabebex.myofer.helpers.ALRecyclerView.ALRecyclerView
import com.quabebex.myofer.my_parking.activities.ParkingPayment
import com.quabebex.myofer.my_parking.models.ParkingRegistration
import com.quabebex.myofer.my_parking.models.handleTermsIfNeeded
import com.quabebex.myofer.my_parking.models.State
import com.quabebex.myofer.my_parking.models.Type
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard.ParkingRegistrationCreditCardItemView
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationCreditCard.creditCardDelegate
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationHeader.ParkingRegistrationHeaderItemView
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationLicensePlate.ParkingRegistrationLicensePlateItemView
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationLicensePlate.licensePlateDelegate
import com.quabebex.myofer.my_parking.view_holders.ParkingRegistration.ParkingRegistrationTermsAndInfo.ParkingRegistrationTermsAndInfoItemView

/* _______________________________ RECYCLER VIEW ADAPTER _______________________________ */

fun MyParkingDetailsFragment.registrationHeader(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
    val view = ParkingRegistrationHeaderItemView(recyclerView.view(R.layout.item_view_parking_registration_header))
    view.setData(RegistrationData(_array[position] as ParkingRegistration, _parking))
    return view
}


fun MyParkingDetailsFragment.registrationCreditCard(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
    val view = ParkingRegistrationCreditCardItemView(recyclerView.view(R.layout.item_view_parking_registration_credit_card), this)
    view.setData(RegistrationData(_array[position] as ParkingRegistration, _parking))
    view.setDelegate(itemViewDelegate(this))
    // Each time a card row is created, this delegate is replaced, so the field holds the most
    // recently created view holder's delegate.
    _creditCardDelegate = view.creditCardDelegate()
    return view
}


fun MyParkingDetailsFragment.registrationLicensePlate(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
    val view = ParkingRegistrationLicensePlateItemView(recyclerView.view(R.layout.item_view_parking_registration_license_plate), this)
    view.setData(RegistrationData(_array[position] as ParkingRegistration, _parking))
    view.setDelegate(itemViewDelegate(this))
    // Each time a plate row is created, this delegate is replaced, so the field holds the most
    // recently created view holder's delegate.
    _licensePlateDelegate = view.licensePlateDelegate()
    return view
}


fun MyParkingDetailsFragment.registrationTermsAndInfo(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
    // The terms row gets no data and no update delegate.
    val view = ParkingRegistrationTermsAndInfoItemView(recyclerView.view(R.layout.item_view_parking_registration_terms_and_info), this)
    return view
}

/* _______________________________ DELEGATE _______________________________ */

private fun itemViewDelegate(fragment: MyParkingDetailsFragment) = object : ParkingRegistrationItemViewDelegate {

    override fun update(parking: ParkingPayment) {
        fragment._parking = parking
    }

    override fun update(data: ParkingRegistration) {
        // The array must already hold a row of data.type and a header row. Otherwise indexOfFirst
        // gives -1 and the access below throws.
        val toRemove = fragment._array.indexOfFirst { (it as ParkingRegistration).type == data.type }
        val toEdit = fragment._array.indexOfFirst { (it as ParkingRegistration).type == Type.header }
        fragment._array[toRemove] = data
        (fragment._array[toEdit] as ParkingRegistration).state = if (fragment._array.filter { (it as ParkingRegistration).state == State.edit && it.type != Type.header  }.count() > 0) State.edit else State.view
        // The action button stays half transparent and disabled while the header is in edit.
        fragment.actionBtn.alpha = if ((fragment._array[toEdit] as ParkingRegistration).state != State.edit) 1f else 0.5f
        fragment.actionBtn.isEnabled = (fragment._array[toEdit] as ParkingRegistration).state != State.edit
        // The terms are handled after the row swap and the header update, and before reload, so
        // the reload shows their result.
        ParkingRegistration.handleTermsIfNeeded(fragment._array)
        fragment.recyclerView.reload()
    }

}

/* _______________________________ RECYCLER VIEW ADAPTER DELEGATE _______________________________ */



fun MyParkingDetailsFragment.adapterDelegate() = object : ALAdapterDelegate {


    override fun numberItems(recyclerView: ALRecyclerView): Int {
        return _array.size
    }


    override fun viewForItemAt(recyclerView: ALRecyclerView, position: Int): RecyclerView.ViewHolder? {
        // Every element must be a ParkingRegistration or the cast throws. Any other type is shown
        // as a header.
        return when {
            (_array[position] as ParkingRegistration).type == Type.header -> registrationHeader(recyclerView, position)
            (_array[position] as ParkingRegistration).type == Type.creditCard -> registrationCreditCard(recyclerView, position)
            (_array[position] as ParkingRegistration).type == Type.licensePlate -> registrationLicensePlate(recyclerView, position)
            (_array[position] as ParkingRegistration).type == Type.termsAndInfo -> registrationTermsAndInfo(recyclerView, position)
            else -> registrationHeader(recyclerView, position)
        }
    }


    // The list has no footer.
    override fun footerView(recyclerView: ALRecyclerView): RecyclerView.ViewHolder? {
        return null
    }


    override fun hasMore() {
    }


    override fun shouldRemoveFooterWhen(recyclerView: ALRecyclerView): Boolean {
        return true
    }

}
