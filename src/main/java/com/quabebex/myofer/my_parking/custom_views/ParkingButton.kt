/*
 * Compound button that inflates parking_button_layout into itself and shows the bText XML
 * attribute in its text view; buttonText replaces that text later.
 */
package com.quabebex.myofer.my_parking.custom_views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.quabebex.myofer.R

class ParkingButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  private lateinit var tvButtonText: TextView
  var buttonText: String? = null
    set(value) {
      field = value
      tvButtonText.text = value
    }

  private fun init(context: Context, attrs: AttributeSet?) {
    val typedArray =
        context.theme.obtainStyledAttributes(attrs, R.styleable.ParkingButton, 0, 0)

    val view = inflate(context, R.layout.parking_button_layout, this)
    tvButtonText = view.findViewById(R.id.tvButtonText)

    // Assigning through the setter already shows the text; the typed array is recycled only after
    // its last read.
    buttonText = typedArray.getString(R.styleable.ParkingButton_bText)
    typedArray.recycle()
    tvButtonText.text = buttonText
  }

  init {
    init(context, attrs)
  }
}
