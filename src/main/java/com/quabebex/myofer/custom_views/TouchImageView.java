package com.quabebex.myofer.custom_views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch or a double tap and pans with a drag. Zoom 1 fits the whole
 * image in the view; the image never leaves a gap at an edge it could cover.
 */
public class TouchImageView extends ImageView {

    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix imageMatrix = new Matrix();
    private float zoom = 1f;
    private float maxZoom = 3f;
    /**
     * Position of the image's top-left corner in view coordinates.
     */
    private float transX, transY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                transX -= distanceX;
                transY -= distanceY;
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(zoom > 1f ? 1f : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Sets the zoom, kept between 1 and the maximum, with the image centred. It may be called
     * before the image arrives; the image then opens at this zoom.
     */
    public void setZoom(float zoom) {
        this.zoom = Math.max(1f, Math.min(zoom, maxZoom));
        center();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        if (zoom > maxZoom) {
            setZoom(maxZoom);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also runs from ImageView's constructor, before this class's fields are set; center()
        // does nothing then because the view has no size yet.
        center();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean hasImage() {
        Drawable drawable = getDrawable();
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0;
    }

    /**
     * Scale that fits the whole image in the view.
     */
    private float fitScale() {
        Drawable drawable = getDrawable();
        return Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
    }

    private void center() {
        if (!hasImage()) {
            return;
        }
        float scale = fitScale() * zoom;
        transX = (getWidth() - getDrawable().getIntrinsicWidth() * scale) / 2;
        transY = (getHeight() - getDrawable().getIntrinsicHeight() * scale) / 2;
        applyMatrix();
    }

    /**
     * Zooms keeping the image point under (focusX, focusY) in place.
     */
    private void zoomTo(float newZoom, float focusX, float focusY) {
        newZoom = Math.max(1f, Math.min(newZoom, maxZoom));
        float factor = newZoom / zoom;
        transX = focusX - (focusX - transX) * factor;
        transY = focusY - (focusY - transY) * factor;
        zoom = newZoom;
        applyMatrix();
    }

    private void applyMatrix() {
        if (!hasImage()) {
            return;
        }
        float scale = fitScale() * zoom;
        transX = limit(transX, getWidth(), getDrawable().getIntrinsicWidth() * scale);
        transY = limit(transY, getHeight(), getDrawable().getIntrinsicHeight() * scale);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(transX, transY);
        setImageMatrix(imageMatrix);
    }

    /**
     * Content smaller than the view is centred; larger content may move only until its edge
     * reaches the view's edge.
     */
    private static float limit(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2;
        }
        return Math.max(viewSize - contentSize, Math.min(0f, trans));
    }
}
