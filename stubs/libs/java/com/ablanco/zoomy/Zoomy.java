// Stand-in for the Zoomy library (com.ablanco.zoomy, not served by the registry). Builder.register
// lets the target view be pinch-zoomed in place (it springs back when the fingers lift) and passes
// single and double taps on it to the listeners.
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Builder.register puts one touch listener on the target that feeds a scale detector and, while no
 * pinch runs, a tap detector; unlike the Zoomy library, which shows a zoomed copy above the
 * activity, this stub scales the view itself.
 */
public class Zoomy {

    private Zoomy() {
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private TapListener tapListener;
        private DoubleTapListener doubleTapListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder tapListener(TapListener tapListener) {
            this.tapListener = tapListener;
            return this;
        }

        public Builder doubleTapListener(DoubleTapListener doubleTapListener) {
            this.doubleTapListener = doubleTapListener;
            return this;
        }

        public void register() {
            final View view = target;
            final GestureDetector gestureDetector = new GestureDetector(activity,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            if (tapListener != null) {
                                tapListener.onTap(view);
                            }
                            return true;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (doubleTapListener != null) {
                                doubleTapListener.onDoubleTap(view);
                            }
                            return true;
                        }
                    });
            final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(activity,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScaleBegin(ScaleGestureDetector detector) {
                            view.setPivotX(detector.getFocusX());
                            view.setPivotY(detector.getFocusY());
                            return true;
                        }

                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float scale = Math.max(1f, view.getScaleX() * detector.getScaleFactor());
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                            return true;
                        }
                    });
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getPointerCount() > 1 && v.getParent() != null) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    scaleDetector.onTouchEvent(event);
                    if (!scaleDetector.isInProgress()) {
                        gestureDetector.onTouchEvent(event);
                    }
                    int action = event.getActionMasked();
                    // The scale returns to 1 at once here, with no animation, where the library
                    // animates the view back.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                    }
                    return true;
                }
            });
        }
    }
}
