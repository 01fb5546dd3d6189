/*
 * ConstraintLayout that draws a rectangular border. setup reads border width and color from XML
 * attributes at construction. Every onDraw rebuilds the background from those fields through
 * addBorder, so changes to them show on the next draw.
 */
package com.quabebex.myofer.custom_views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.quabebex.myofer.R

open class UIView: ConstraintLayout {
    var borderWidth = 0.0f
    var borderColor = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        addBorder()
    }

    open fun setup(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UIView,
            0,
            0
        )

        borderWidth = typedArray.getDimension(R.styleable.UIView_borderWidth, 0.0f)
        borderColor = typedArray.getColor(R.styleable.UIView_borderColor, 0)

        typedArray.recycle()
        // Requests a draw so that onDraw applies the border with the values just read.
        invalidate()
    }
}
