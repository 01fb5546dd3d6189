/*
 * Paints a white tab indicator whose bottom edge runs flat and then bulges up into a bump centered
 * on the tab width, with a shadowed copy of the same outline drawn beneath it. setTabWidth stores
 * the width used for every x coordinate. onSizeChanged then takes the height as a third of the
 * view's actual width, computes the curve points from the tab width and CURVE_CIRCLE_RADIUS, and
 * rebuilds both paths, which onDraw only paints. Because the points are computed only in
 * onSizeChanged, a width set later takes effect at the next size change.
 */
package com.quabebex.myofer.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quabebex.myofer.R;

public class TabIndicatorWave extends View {
    Paint shadowPaint;
    private int numOfSections = 4;
    private int viewWidth;
    private int viewHeight;
    /**
     * Sets the bump's size: each side spans three radii (165 px) from the center, and the peak
     * sits radius/2 (27 px) from the top.
     */
    private int CURVE_CIRCLE_RADIUS = 55;
    private Paint paintStroke;
    private Path path;
    private Path shadowPath;
    private RectF rect;

    private Point mFirstCurveStartPoint = new Point();
    private Point mFirstCurveEndPoint = new Point();
    private Point mFirstCurveControlPoint1 = new Point();
    private Point mFirstCurveControlPoint2 = new Point();
    private Point mSecondCurveStartPoint = new Point();
    private Point mSecondCurveEndPoint = new Point();
    private Point mSecondCurveControlPoint1 = new Point();
    private Point mSecondCurveControlPoint2 = new Point();

    private Context context;

    public TabIndicatorWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabIndicatorWave(Context context) {
        super(context);
        init(context, null);
    }

    public int getNumOfSections() {
        return numOfSections;
    }

    public void setTabWidth(int width) {
        this.viewWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Drawing shadow over the tabs
        canvas.drawPath(shadowPath, shadowPaint);
        //Creating fill for tab indicator
        canvas.drawPath(path, paintStroke);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintStroke.setStyle(Paint.Style.FILL);
        paintStroke.setColor(Color.WHITE);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Blur 6 px, shifted 6 px along x; the shadow shows wherever the white fill drawn on top
        // does not cover it.
        shadowPaint.setShadowLayer(6, 6, 0, context.getResources().getColor(R.color.gray_c));
        // A fully transparent background, so only the two painted paths are visible.
        this.setBackgroundColor(0x00000000);
        this.path = new Path();
        this.shadowPath = new Path();
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        //Getting the - height of the view. 1/3 - one third of the full width.
        viewHeight = getWidth() / 3;

        //Getting a starting point,end point , and control points for drawing curve.
        mFirstCurveStartPoint.set((viewWidth / 2) - (CURVE_CIRCLE_RADIUS * 2) - (CURVE_CIRCLE_RADIUS / 1), viewHeight);
        // With tab width 600, the first curve runs from (135, height) up to the peak (300, 27),
        // and the second runs from the peak down to (465, height).
        mFirstCurveEndPoint.set((viewWidth / 2), (CURVE_CIRCLE_RADIUS / 2));
        // Both names refer to one Point object, so the second curve always starts exactly at the
        // first curve's end.
        mSecondCurveStartPoint = mFirstCurveEndPoint;
        mSecondCurveEndPoint.set((viewWidth / 2) + (CURVE_CIRCLE_RADIUS * 2) + (CURVE_CIRCLE_RADIUS / 1), viewHeight);

        // The control points mirror each other about the center; with width 600 they are (203,
        // height), (245, 27), (355, 27) and (397, height), which flattens the curve where it meets
        // the baseline and at the peak.
        mFirstCurveControlPoint1.set(mFirstCurveStartPoint.x + CURVE_CIRCLE_RADIUS + (CURVE_CIRCLE_RADIUS / 4), mFirstCurveStartPoint.y);
        mFirstCurveControlPoint2.set((mFirstCurveEndPoint.x - (CURVE_CIRCLE_RADIUS * 2) + CURVE_CIRCLE_RADIUS), mFirstCurveEndPoint.y);

        mSecondCurveControlPoint1.set((mSecondCurveStartPoint.x + (CURVE_CIRCLE_RADIUS * 2) - CURVE_CIRCLE_RADIUS), mSecondCurveStartPoint.y);
        mSecondCurveControlPoint2.set((mSecondCurveEndPoint.x - (CURVE_CIRCLE_RADIUS + (CURVE_CIRCLE_RADIUS / 4))), mSecondCurveEndPoint.y);

        createShadowPath();
        createMainPath();
    }

    //Creating path of the indicator - curve and colored fill
    private void createMainPath() {
        // The outline goes along the flat baseline to the bump, over it with two cubic curves,
        // flat again to the tab width, and closes back to the start so it can be filled.
        path.reset();

        path.moveTo(0, viewHeight);
        path.lineTo(mFirstCurveStartPoint.x, mFirstCurveStartPoint.y);
        path.cubicTo(mFirstCurveControlPoint1.x, mFirstCurveControlPoint1.y, mFirstCurveControlPoint2.x, mFirstCurveControlPoint2.y, mFirstCurveEndPoint.x, mFirstCurveEndPoint.y);
        path.cubicTo(mSecondCurveControlPoint1.x, mSecondCurveControlPoint1.y, mSecondCurveControlPoint2.x, mSecondCurveControlPoint2.y, mSecondCurveEndPoint.x, mSecondCurveEndPoint.y);
        path.lineTo(viewWidth, viewHeight);
        path.close();
    }

    //Creating Shadow path for tabs indicator with shadow over - using cubic curve.
    private void createShadowPath() {
        // The same outline as the main path, painted with shadowPaint; onDraw draws it first, so
        // the white fill hides all of it except the offset shadow.
        shadowPath.reset();

        shadowPath.moveTo(0, viewHeight);
        shadowPath.lineTo(mFirstCurveStartPoint.x, mFirstCurveStartPoint.y);
        shadowPath.cubicTo(mFirstCurveControlPoint1.x, mFirstCurveControlPoint1.y, mFirstCurveControlPoint2.x, mFirstCurveControlPoint2.y, mFirstCurveEndPoint.x, mFirstCurveEndPoint.y);
        shadowPath.cubicTo(mSecondCurveControlPoint1.x, mSecondCurveControlPoint1.y, mSecondCurveControlPoint2.x, mSecondCurveControlPoint2.y, mSecondCurveEndPoint.x, mSecondCurveEndPoint.y);
        shadowPath.lineTo(viewWidth, viewHeight);
        shadowPath.close();
    }
}
