// Stand-in for the androidcountdown library's Counter view (com.tsuryo.androidcountdown, not served
// by the registry): a TextView that counts down to a date and shows the time left as
// days:hours:minutes:seconds, updated every second.
package com.tsuryo.androidcountdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Counter extends AppCompatTextView {
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private CountDownTimer timer;

    public Counter(Context context) {
        super(context);
    }

    public Counter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Counter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts counting down to date, given as yyyy-MM-dd'T'HH:mm:ss in the default time zone. */
    public void setDate(String date) throws ParseException {
        long end = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(date).getTime();
        if (timer != null) {
            timer.cancel();
        }
        long left = Math.max(0, end - System.currentTimeMillis());
        showTimeLeft(left);
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTimeLeft(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTimeLeft(0);
            }
        };
        timer.start();
    }

    private void showTimeLeft(long millis) {
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d:%02d",
                seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
