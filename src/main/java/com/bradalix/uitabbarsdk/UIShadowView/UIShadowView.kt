/*
 * A ConstraintLayout built from XML that reads styled attributes, puts a ShadowView inside itself
 * and a plain View inside that ShadowView, then passes the stored shadow settings to the
 * ShadowView. The underscore fields keep the current settings, so the set extension can change
 * some of them and call update again. setup must create the shadow view before the inside view,
 * and update needs both lateinit views assigned.
 */
package com.bradalix.uitabbarsdk.UIShadowView

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bradalix.uitabbarsdk.R

class UIShadowView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)  {
        setup(attrs)
    }

    // Variables
    var _cornerRadius: Float = 0f
    /**
     * Margins come from getDimension as pixel floats and are truncated to Int, so 10.7px becomes
     * 10.
     */
    var _shadowMarginTop: Int = 0
    var _shadowMarginLeft: Int = 0
    var _shadowMarginRight: Int = 0
    var _shadowMarginBottom: Int = 0
    var _xOffset: Float = 0f
    var _yOffset: Float = 0f
    var _radius: Float = 0f
    var _shadowColor: Int = 0
    /**
     * setup always overwrites this with the attribute or Color.WHITE.
     */
    var _insideColor = -1

    // Shadow View
    lateinit var _shadowView: ShadowView
    // Inside View
    lateinit var _insideView: View

    /**
     * Order matters: addInsideView adds into _shadowView, and update reads both views, so reading
     * _shadowView before addShadowView throws UninitializedPropertyAccessException.
     */
    fun setup(attrs: AttributeSet?) {
        // With defStyleAttr and defStyleRes both 0, only the XML attributes and the theme supply
        // values; the TypedArray is recycled further down.
        val ta: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.UIShadowView, 0, 0)

        // Load Attributes
        _cornerRadius = ta.getDimension(R.styleable.UIShadowView_cornerRadius, 0f)
        _xOffset = ta.getDimension(R.styleable.UIShadowView_xOffset, 0f)
        _yOffset = ta.getDimension(R.styleable.UIShadowView_yOffset, 0f)
        _radius = ta.getDimension(R.styleable.UIShadowView_radius, 0f)
        _shadowMarginTop = ta.getDimension(R.styleable.UIShadowView_shadowMarginTop, 0f).toInt()
        _shadowMarginLeft = ta.getDimension(R.styleable.UIShadowView_shadowMarginLeft, 0f).toInt()
        _shadowMarginRight = ta.getDimension(R.styleable.UIShadowView_shadowMarginRight, 0f).toInt()
        _shadowMarginBottom = ta.getDimension(R.styleable.UIShadowView_shadowMarginBottom, 0f).toInt()
        _insideColor = ta.getColor(R.styleable.UIShadowView_insideColor, Color.WHITE)
        // This color is used when the attribute is absent.
        _shadowColor = ta.getColor(R.styleable.UIShadowView_shadowColor, Color.parseColor("#B8B8B8"))

        // Self options
        clipChildren = false
        // Turning off clipping lets children draw outside their own bounds.
        clipToPadding = false
        clipToOutline = false
        setBackgroundColor(Color.TRANSPARENT)

        // Shadow View
        addShadowView(attrs)

        // Inside view
        addInsideView(attrs)

        // Update
        update()

        // Shadow Frame
        _shadowView.clipChildren = false
        _shadowView.clipToPadding = false
        _shadowView.clipToOutline = false

        // Recycle
        ta.recycle()

        // Invalidation of layers
        this.invalidate()
    }

    /**
     * Copies every stored field into the ShadowView, giving all four corners the same
     * _cornerRadius.
     */
    internal fun update() {
        // Shadow view config
        _shadowView.setShadowDx(_xOffset)
        _shadowView.setShadowDy(_yOffset)
        _shadowView.setShadowColor(_shadowColor)
        _shadowView.setShadowRadius(_radius)

        // Corner radius
        _shadowView.setCornerRadiusTL(_cornerRadius)
        _shadowView.setCornerRadiusTR(_cornerRadius)
        _shadowView.setCornerRadiusBL(_cornerRadius)
        _shadowView.setCornerRadiusBR(_cornerRadius)

        _shadowView.setShadowMarginTop(_shadowMarginTop)
        _shadowView.setShadowMarginLeft(_shadowMarginLeft)
        _shadowView.setShadowMarginRight(_shadowMarginRight)
        _shadowView.setShadowMarginBottom(_shadowMarginBottom)

        // invalidate requests a redraw and requestLayout a new measure and layout pass after the
        // settings change.
        _shadowView.invalidate()
        _shadowView.requestLayout()

        // Inside View
        _insideView.setBackgroundColor(_insideColor)
    }

}
