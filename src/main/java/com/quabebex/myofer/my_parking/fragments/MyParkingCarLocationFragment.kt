/*
 * Shows, saves and clears one parking-spot record (floor, color, number, description, creation
 * time) held in the shared WhereIPark.get object. When the view state is restored, the fragment
 * binds its views and then calls setup. Setup first clears a saved record whose creation date is
 * earlier than now. It then fills the fields, colors them and enables or locks editing according
 * to the record's state. Each click checks the required fields, flips the state and writes either
 * the typed values or blanks through WhereIPark.Builder. It then calls setup again, so the screen
 * always reflects the new state.
 */
package com.quabebex.myofer.my_parking.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quabebex.myofer.R
import com.quabebex.myofer.helpers.ALDate.ALDate
import com.quabebex.myofer.helpers.ALDate.current
import com.quabebex.myofer.helpers.ALDate.toCalendar
import com.quabebex.myofer.helpers.ALDate.toDate
import com.quabebex.myofer.helpers.room.models.whereIPark.WhereIPark
import com.quabebex.myofer.helpers.room.models.whereIPark.WhereIPark.State
import com.quabebex.myofer.my_parking.custom_views.ParkingButton
import com.quabebex.myofer.my_parking.custom_views.ParkingEditText
import com.quabebex.myofer.my_parking.custom_views.seconds
import java.util.Date

//--------------------------------------------------------------------------

class MyParkingCarLocationFragment: Fragment(), OnClickListener {

    /**
     * Bound in initialize; touching any of these before onViewStateRestored throws, since they are
     * lateinit.
     */
    private lateinit var etFloor: ParkingEditText
    private lateinit var etColor: ParkingEditText
    private lateinit var btnSend: ParkingButton
    private lateinit var etNumber: ParkingEditText
    private lateinit var etDescription: ParkingEditText

    //--------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_parking_car_location, container, false)
    }

    /**
     * Binding happens here, after every view (re)creation, so the click listener is reattached to
     * each new view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        initialize()
        setup()
    }

    //--------------------------------------------------------------------------

    private fun initialize()
    {
        etFloor       = requireView().findViewById(R.id.etFloor)
        etColor       = requireView().findViewById(R.id.etColor)
        btnSend       = requireView().findViewById(R.id.btnSend)
        etNumber      = requireView().findViewById(R.id.etNumber)
        etDescription = requireView().findViewById(R.id.etDescription)
        btnSend.setOnClickListener(this)
    }

    private fun setup()
    {
        clearIfNeeded()
        // White means editable and unsaved, grey means locked and saved; any other state leaves
        // the fields as they are.
        if (WhereIPark.get.state == State.unSave) {
            fields( Color.parseColor("#FFFFFF") )
        } else
        if (WhereIPark.get.state == State.save) {
            fields( Color.parseColor("#F3F3F3") )
        }
    }

    private fun fields(color: Int)
    {
        // The button is labelled with the title of the state a click will switch to, not the
        // current one.
        btnSend.buttonText = (
            if (WhereIPark.get.state == State.save)
            State.unSave.title
            else State.save.title
        )
        // When the record is saved but a value is empty, a single space is shown instead. In the
        // unsaved state the stored value appears as is, even when it is empty.
        val s = " "
        etFloor.text = (
            if (
                WhereIPark.get.floor.count() == 0 &&
                WhereIPark.get.state == State.save)
            s
            else WhereIPark.get.floor
        )
        etColor.text = (
            if (
                WhereIPark.get.color.count() == 0 &&
                WhereIPark.get.state == State.save)
            s
            else WhereIPark.get.color
        )
        etNumber.text = (
            if (
                WhereIPark.get.number.count() == 0 &&
                WhereIPark.get.state == State.save)
            s
            else WhereIPark.get.number
        )
        etDescription.text = (
            if (
                WhereIPark.get.parkingDescription.count() == 0 &&
                WhereIPark.get.state == State.save)
            s
            else WhereIPark.get.parkingDescription
        )

        etFloor.setBackgroundColor(color)
        etColor.setBackgroundColor(color)
        etNumber.setBackgroundColor(color)
        etDescription.setBackgroundColor(color)

        // Editing is allowed only while unsaved, so saved values stay read-only until the user
        // unsaves.
        etFloor.isEditEnabled = (
            WhereIPark.get.state == State.unSave
        )
        etColor.isEditEnabled = (
            WhereIPark.get.state == State.unSave
        )
        etNumber.isEditEnabled = (
            WhereIPark.get.state == State.unSave
        )
        etDescription.isEditEnabled = (
            WhereIPark.get.state == State.unSave
        )
    }

    //--------------------------------------------------------------------------

    private fun isValid(): Boolean
    {
        // Checks floor, color and number in that order and flags only the first empty one, passing
        // Int.seconds(1) to its error call. Description is optional. A space placed by fields
        // counts as one character, so a saved record with an empty floor still passes.
        if (etFloor.text.toString().count() == 0)
        { etFloor.error( Int.seconds(1) ); return false
        } else
        if (etColor.text.toString().count() == 0)
        { etColor.error( Int.seconds(1) ); return false
        } else
        if (etNumber.text.toString().count() == 0)
        { etNumber.error( Int.seconds(1) ); return false
        }

        return true
    }

    //--------------------------------------------------------------------------

    private fun clearIfNeeded()
    {
        // Both sides pass through the same ALDate string-and-parse path, so the comparison keeps
        // only the precision that string holds.
        val date = ALDate.current.string.toDate()
        if (ALDate(Date(WhereIPark.get.dateCreated)).string.toDate() < date &&
            WhereIPark.get.dateCreated > 0 &&
            WhereIPark.get.state == State.save
        ) {
            // State is set on the shared object before the Builder saves the blanks. Setup calls
            // fields again right after this, with the now unSave state.
            WhereIPark.get.state = State.unSave
            WhereIPark.Builder()
                .dateCreated(0)
                .floor("")
                .color("")
                .number("")
                .parkingDescription("")
                .save()

            fields( Color.parseColor("#FFFFFF") )
        }
    }

    //--------------------------------------------------------------------------

    override fun onClick(view: View?) {

        // Invalid input returns before anything changes, so state and stored values stay
        // untouched.
        if (!isValid()) return

        // The state is flipped first because every Builder argument below reads the new state. A
        // flip to save stores the typed text and the current time; a flip to unSave stores blanks
        // and 0.
        WhereIPark.get.state =
            if (WhereIPark.get.state == State.save)
                State.unSave else State.save

        WhereIPark.Builder()
            .floor(
                if (WhereIPark.get.state == State.save)
            etFloor.text.toString() else "")
            .color(
                if (WhereIPark.get.state == State.save)
            etColor.text.toString() else "")
            .number(
                if (WhereIPark.get.state == State.save)
            etNumber.text.toString() else "")
            .parkingDescription(
                if (WhereIPark.get.state == State.save)
            etDescription.text.toString() else "")
            .dateCreated(
                if (WhereIPark.get.state == State.save)
            ALDate.current.date.toCalendar().timeInMillis else 0)
            .save()

        // Redraws the fields, colors and button label for the new state.
        setup()
    }

    //--------------------------------------------------------------------------

    companion object
}
