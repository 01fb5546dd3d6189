/*
 * Draws a filled white hump with a blurred shadow. The path rises from the bottom-left corner
 * through two mirrored cubic curves to the top center, then falls to the bottom-right corner. The
 * 15px band left at the top gives room for the blur.
 */
package com.bradalix.uitabbarsdk.UITabBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class UICruveView : View {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        var path = Path()

        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL

        // Add shadow layer
        paint.setShadowLayer(15f, 0f, 0f, Color.parseColor("#B8B8B8"))
        // Draws this view in software, where the paint's shadow layer is rendered.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // Draw the path
        var h = height.toFloat() - 15f

        // Example: height 100 and width 200 give h = 85. The path starts at (0, 100) and peaks at
        // (100, 15) with controls (50, 89.375) and (44.4, 20.3125).
        path.moveTo(0f, h + 15f)
        path.cubicTo(width/4f, 7*h/8f + 15f, width/4.5f, h/16f + 15f, width/2f, 15f)
        // The second curve mirrors the first about x = width/2 and ends at (width, height).
        path.cubicTo(width - (width/4.5f), h/16f + 15f, width - (width/4f), 7*h/8f + 15f, width.toFloat(), h + 15f)
        // close draws the straight bottom edge back to the start.
        path.close()

        // Paint the path
        canvas?.drawPath(path, paint)
    }

}
