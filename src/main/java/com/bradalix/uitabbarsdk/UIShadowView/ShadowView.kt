package com.bradalix.uitabbarsdk.UIShadowView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame that draws a blurred rounded rect behind its children. The shadow margins are kept as
 * padding, so the children sit inside them and the shadow has room to spread.
 */
class ShadowView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Shadow layers on shapes are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowRadius = 0f
    private var shadowColor = Color.GRAY
    private val cornerRadii = FloatArray(8)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val rect = RectF()

    fun setShadowDx(value: Float) { shadowDx = value }
    fun setShadowDy(value: Float) { shadowDy = value }
    fun setShadowColor(value: Int) { shadowColor = value }
    fun setShadowRadius(value: Float) { shadowRadius = value }

    fun setCornerRadiusTL(value: Float) { cornerRadii[0] = value; cornerRadii[1] = value }
    fun setCornerRadiusTR(value: Float) { cornerRadii[2] = value; cornerRadii[3] = value }
    fun setCornerRadiusBR(value: Float) { cornerRadii[4] = value; cornerRadii[5] = value }
    fun setCornerRadiusBL(value: Float) { cornerRadii[6] = value; cornerRadii[7] = value }

    fun setShadowMarginTop(value: Int) = setPadding(paddingLeft, value, paddingRight, paddingBottom)
    fun setShadowMarginLeft(value: Int) = setPadding(value, paddingTop, paddingRight, paddingBottom)
    fun setShadowMarginRight(value: Int) = setPadding(paddingLeft, paddingTop, value, paddingBottom)
    fun setShadowMarginBottom(value: Int) = setPadding(paddingLeft, paddingTop, paddingRight, value)

    override fun dispatchDraw(canvas: Canvas) {
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        path.reset()
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW)
        paint.color = shadowColor
        // A zero radius gives no shadow layer, so nothing is drawn behind the children then.
        if (shadowRadius > 0f) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            canvas.drawPath(path, paint)
        }
        super.dispatchDraw(canvas)
    }
}
