/*
 * A reusable layout that pairs an image with a line of text and can be set up either from XML
 * attributes or from code. The constructor inflates the child views and then reads the styled
 * attributes. Each property setter stores its value and pushes it straight into the matching child
 * view.
 */
package com.quabebex.myofer.my_parking.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quabebex.myofer.R

class ParkingInfoTextView : ConstraintLayout {

    /**
     * Bound in init, which the only constructor calls, so the setters below can touch these views.
     */
    private lateinit var imageView: ImageView
    private lateinit var textView: TextView

    var imgRes = 0
        set(value) {
            field = value

            imageView.setImageResource(value)
        }

    var textTop: String? = null
        set(value) {
            field = value

            textView.text = value
        }

    var textGravity = 0
        set(value) {
            field = value

            // Any value other than 1 or 2 centres the text. For example, an XML value of 5 gives
            // Gravity.CENTER_HORIZONTAL.
            when(value) {
                0 -> textView.gravity = Gravity.CENTER_HORIZONTAL
                1 -> textView.gravity = Gravity.RIGHT
                2 -> textView.gravity = Gravity.LEFT
                else -> textView.gravity = Gravity.CENTER_HORIZONTAL
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // With defStyleAttr and defStyleRes both 0, only the XML attributes and the theme supply
        // values.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ParkingInfoTextView, 0, 0)

        // The views are inflated and looked up before any property is assigned, because each
        // setter writes into them.
        val rootView = inflate(context, R.layout.parking_info_text_view, this)
        imageView = rootView.findViewById(R.id.imageView)
        textView = rootView.findViewById(R.id.textView)

        // Styleable indices: 0 = image resource, 1 = text, 2 = text gravity
        textTop = a.getString(1)
        textView.text = textTop
        // This sets the drawable directly, so imgRes keeps reading 0 unless it is assigned later.
        // With no attribute given, parking_v is used.
        imageView.setImageResource(a.getResourceId(0, R.drawable.parking_v))
        textGravity = a.getInt(2, 0)

        // Every read from the TypedArray must come before it is recycled.
        a.recycle()
    }
}
