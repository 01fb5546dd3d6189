/*
 * Bordered input field with an error row that can be hidden, configured from XML attributes. The
 * constructor calls setup. setup first runs initialize, which inflates parking_edit_text, finds
 * the child views and reads each attribute into an underscore field. It then copies those fields
 * onto the EditText, the error text view and the UIView border. error switches to the error border
 * and shows the error row, then uses a CountDown to restore the normal border and hide the row
 * after the given time. text reads and writes the inner EditText directly.
 */
package com.quabebex.myofer.my_parking.custom_views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quabebex.myofer.R
import com.quabebex.myofer.custom_views.UIView
import com.quabebex.myofer.custom_views.addBorder

class ParkingEditText(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
  lateinit var containerRelativeLayout: RelativeLayout
  lateinit var superview: UIView
  lateinit var parkingEditText: EditText
  lateinit var parkingErrorIcon: ImageView
  lateinit var parkingErrorTextView: TextView

  private var _hint: String? = ""
  private var _errorText: String? = ""
  private var _isEditEnable = true
  private var _showErrorView = false
  private var _borderColor = 0
  private var _errorBorderColor = 0
  private var _borderWidth = 0.0f
  private var _errorBorderWidth = 0.0f
  private var _lines = 0
  private var _maxLength = 0
  private var _gravity = 0
  private var _errorGravity = 0
  /**
   * These initial values are all overwritten in initialize, which passes the same defaults to the
   * typed array when an attribute is missing.
   */
  private var _inputType = InputType.TYPE_CLASS_NUMBER
  private var _imeOptions = EditorInfo.IME_ACTION_NEXT

  var text: String?
    get() {
      return parkingEditText.text.toString()
    }
    set(value) {
      parkingEditText.setText(value)
    }

  fun setup(attrs: AttributeSet?) {
    // initialize must come first because it assigns every lateinit view used below; superview then
    // reads the same attrs itself.
    initialize(attrs)
    superview.setup(attrs)
    parkingEditText.hint = _hint
    parkingErrorTextView.text = _errorText
    parkingEditText.isEnabled = _isEditEnable
    containerRelativeLayout.visibility =
        if (_showErrorView) View.VISIBLE else View.GONE
    // peLines is applied as maxLines, with 100 when the attribute is absent.
    parkingEditText.maxLines = _lines
    parkingEditText.gravity = _gravity
    parkingErrorTextView.gravity = _errorGravity
    parkingEditText.inputType = _inputType
    parkingEditText.imeOptions = _imeOptions
    // Replaces the EditText's filters with a single length filter, 1000 characters by default.
    parkingEditText.maxLength(_maxLength)
    setBorder(_borderColor, _borderWidth)
  }

  init {
    setup(attrs)
  }

  /**
   * This initializer runs after the init block because of declaration order; it sets only the
   * backing field, so _isEditEnable keeps the peEnable value and the getter reports that.
   */
  var isEditEnabled: Boolean = true
    get() = _isEditEnable
    set(value) {
      field = value
      _isEditEnable = value
      parkingEditText.isEnabled = field
    }

  private fun initialize(attrs: AttributeSet?) {
    val typedArray =
        context.theme.obtainStyledAttributes(attrs, R.styleable.ParkingEditText, 0, 0)
    // Inflating with this as root attaches the layout to this view and returns it, so the lookups
    // below search the new children.
    val view = inflate(context, R.layout.parking_edit_text, this)
    superview = view.findViewById(R.id.superview)
    parkingEditText = view.findViewById(R.id.parkingEditText)
    parkingErrorIcon = view.findViewById(R.id.parkingErrorIcon)
    parkingErrorTextView = view.findViewById(R.id.parkingErrorTextView)

    containerRelativeLayout = view.findViewById(R.id.containerRelativeLayout)
    parkingErrorTextView = view.findViewById(R.id.parkingErrorTextView)
    parkingErrorTextView = view.findViewById(R.id.parkingErrorTextView)
    _hint = typedArray.getString(R.styleable.ParkingEditText_peHint)
    _errorText = typedArray.getString(R.styleable.ParkingEditText_peErrorText)
    _isEditEnable = typedArray.getBoolean(R.styleable.ParkingEditText_peEnable, true)
    _showErrorView =
        typedArray.getBoolean(R.styleable.ParkingEditText_peShowErrorView, false)
    _borderColor = typedArray.getColor(R.styleable.ParkingEditText_peBorderColor, 0)
    _errorBorderColor =
        typedArray.getColor(R.styleable.ParkingEditText_peErrorBorderColor, 0)
    _maxLength = typedArray.getInt(R.styleable.ParkingEditText_peMaxLength, 1000)
    _borderWidth = typedArray.getDimension(R.styleable.ParkingEditText_peBorderWidth, 0.0f)
    _errorBorderWidth =
        typedArray.getDimension(R.styleable.ParkingEditText_peErrorBorderWidth, 0.0f)
    _lines = typedArray.getInt(R.styleable.ParkingEditText_peLines, 100)
    // The gravity values are raw ints from the attributes and are assigned unchanged in setup.
    _gravity = typedArray.getInt(R.styleable.ParkingEditText_peGravity, 5)
    _inputType =
        typedArray.getInt(
            R.styleable.ParkingEditText_peInputType, InputType.TYPE_CLASS_NUMBER)
    _imeOptions =
        typedArray.getInt(R.styleable.ParkingEditText_peImeOptions, EditorInfo.IME_ACTION_NEXT)
    _errorGravity =
        typedArray.getInt(R.styleable.ParkingEditText_peErrorGravity, 85)
    typedArray.recycle()
    invalidate()
  }

  /**
   * addBorder runs after width and color are set, so the border is drawn with the new values.
   */
  internal fun setBorder(color: Int, width: Float) {
    superview.borderWidth = width
    superview.borderColor = color
    superview.addBorder()
  }

  /**
   * hideAfter is in milliseconds and the 1000 ms ticks do nothing. error(Int.seconds(3)) keeps the
   * error look for 3000 ms of foreground time, because CountDown pauses while the app is in the
   * background.
   */
  fun error(hideAfter: Long) {
    setBorder(_errorBorderColor, _errorBorderWidth)
    containerRelativeLayout.visibility = View.VISIBLE
    CountDown().start(hideAfter, 1000L) {}.finish {
      setBorder(_borderColor, _borderWidth)
      containerRelativeLayout.visibility = View.GONE
    }
  }
}
