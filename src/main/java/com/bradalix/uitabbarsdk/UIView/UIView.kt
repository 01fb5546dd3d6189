/*
 * Builds a ConstraintLayout whose rounded, bordered background comes from XML attributes: the
 * constructor calls setup, which reads corner radius, border width and border color into the
 * fields and then passes them to addBorder.
 */
package com.bradalix.uitabbarsdk.UIView

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bradalix.uitabbarsdk.R

open class UIView: ConstraintLayout {
    var radius = 0.0f
    var borderWidth = 0.0f
    var borderColor = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs)
    }

    open fun setup(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UIView,
            0,
            0
        )

        radius = typedArray.getDimension(R.styleable.UIView_cornerRadius, 0.0f)
        borderWidth = typedArray.getDimension(R.styleable.UIView_borderWidth, 0.0f)
        borderColor = typedArray.getColor(R.styleable.UIView_borderColor, 0)

        // addBorder reads all three fields, so it has to run after they are set.
        addBorder()

        typedArray.recycle()
        invalidate()
    }
}
