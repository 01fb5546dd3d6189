/*
 * Draws a white filled hump with a gray drop shadow, a wave that rises from both bottom corners to
 * a peak at the horizontal center. It is sized from a width pushed in by setWidth rather than from
 * the layout, so setWidth must be called before measuring. onMeasure takes the height as a quarter
 * of that width plus RADIUS, which leaves room for the shadow.
 */
package com.quabebex.myofer.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.quabebex.myofer.R;

public class CustomTabsIndicator extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int DEFAULT_WAVE_COLOR = Color.WHITE;
    private final int DEFAULT_SHADOW_COLOR = getContext().getResources().getColor(R.color.gray_c);
    private final int RADIUS = 8;
    private final int HALF_RADIUS = RADIUS - 4;
    private int width = 0;
    private int height;
    private Path wavePath = new Path();

    public CustomTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(DEFAULT_WAVE_COLOR);
        paint.setStyle(Paint.Style.FILL);
        // Shadow blur 8 px, shifted 4 px along x and none along y; the software layer lets the
        // path's shadow be rendered.
        paint.setShadowLayer(RADIUS  , HALF_RADIUS , 0, DEFAULT_SHADOW_COLOR);
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    }

    public void setWidth(int width){
        this.width = width;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, width 400 gives height 100 and a measured view of 400 by 108.
        height = width / 4;
        setMeasuredDimension(width, height + RADIUS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = height;
        int w = width;

        // With width 400 and height 100 the control points are (100, 95.5) and (66.7, 14.25), and
        // the peak is at (200, 8).
        float cp1x = w / (float) 4;
        float cp1y = h * 7 / (float) 8 + RADIUS;
        float cp2x = w / (float) 6;
        float cp2y = ( ((float) h / (float) 16) ) + RADIUS;

        wavePath.reset();
        wavePath.moveTo(0, h + RADIUS);
        wavePath.cubicTo(cp1x, cp1y, cp2x, cp2y, w / (float) 2, RADIUS);
        wavePath.cubicTo(w - cp2x, cp2y, w - cp1x, cp1y, w, h + RADIUS);
        wavePath.close();

        canvas.drawPath(wavePath, paint);
    }

}
