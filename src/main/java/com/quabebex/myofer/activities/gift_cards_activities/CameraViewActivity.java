/*
 * Runs a camera screen where a short tap on the capture button takes a snapshot and a press held
 * past 250 ms records video until release or 12 seconds, while a timer label and progress bar
 * advance once per second. A photo's JPEG bytes are written to a timestamped file in the external
 * cache, and a recorded video is passed on only if at least 2 seconds were counted. Either way
 * PreviewActivity is opened with the file path. isWaitingForCallback blocks further touches from
 * the moment a stop or snapshot is requested until the camera listener reports a result or an
 * error. An OK result from the preview is handed back to this screen's caller, and any other
 * result closes this screen.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraViewActivity extends BaseActivity implements View.OnTouchListener {

    private CameraView cameraView;
    private ImageView btnCapture;
    private boolean capturingVideo = false;
    private TextView tvTimer;
    private ProgressBar progressBar;
    private ObjectAnimator animator;
    /**
     * The same Handler instance must both post and remove timeTask, otherwise removeCallbacks
     * would not cancel a pending tick.
     */
    private Handler mHandler = new Handler();
    /**
     * Whole seconds counted in the current recording, raised by timeTask. onVideoTaken uses it to
     * enforce the 2-second minimum.
     */
    private int counter = 0;
    /**
     * True between press and release. The delayed runnable checks it so that a quick tap never
     * starts video.
     */
    private boolean pendingVideoCapture;
    /**
     * Set when a stop or snapshot is requested and cleared in every listener callback. Touches are
     * swallowed while it is set.
     */
    private boolean isWaitingForCallback = false;
    private ImageView btnSwitchCamera;
    /**
     * Drives both limits: progress bar max 1200 (12 × 100) and library max duration 12000 ms.
     */
    private int maxSeconds = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_view);

        cameraView = findViewById(R.id.cameraView);
        btnCapture = findViewById(R.id.btnCapture);
        btnSwitchCamera = findViewById(R.id.btnSwitchCamera);
        tvTimer = findViewById(R.id.tvTimer);
        tvTimer.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        // Progress is scaled by 100 so the animator can move smoothly within each second. After 3
        // ticks the target is 300 of 1200.
        progressBar.setMax(maxSeconds * 100);
        progressBar.setProgress(0);

        btnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraView.getFacing() == Facing.FRONT) {
                    cameraView.setFacing(Facing.BACK);
                } else {
                    cameraView.setFacing(Facing.FRONT);
                }
            }
        });

        CameraListener cameraListener = new CameraListener() {
            @Override
            public void onCameraError(CameraException exception) {
                exception.printStackTrace();
                // Clearing the flag after an error lets the next touch start a capture again.
                isWaitingForCallback = false;
            }

            @Override
            public void onPictureTaken(byte[] jpeg) {
                Log.i("CameraView", "onPictureTaken");
                isWaitingForCallback = false;
                // The name has one-second resolution, so two captures in the same second resolve
                // to the same path.
                File imageFile = new File(createImageFilePath());
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(imageFile);
                    out.write(jpeg);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // When the write fails, the preview is not opened.
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                Intent intent = new Intent(CameraViewActivity.this, PreviewActivity.class);
                intent.putExtra("imagePath", imageFile.getAbsolutePath());
                // Request code 2203 is the one onActivityResult forwards to this screen's caller.
                startActivityForResult(intent, 2203);
            }

            @Override
            public void onVideoTaken(File video) {
                isWaitingForCallback = false;
                // counter counts completed one-second ticks, so a recording released before the
                // first tick reports 0 and is rejected.
                if (counter >= 2) { // video of at least 2 seconds
                    Log.i("CameraView", "onVideoTaken");
                    String videoPath = video.getAbsolutePath();
                    Intent intent = new Intent(CameraViewActivity.this, PreviewActivity.class);
                    intent.putExtra("videoPath", videoPath);
                    startActivityForResult(intent, 2203);
                } else { // shorter than 2 seconds
                    Log.i("CameraView", "onShortVideoError");
                    BMHelper.showAlertDialog(CameraViewActivity.this,
                            "הוידאו שצולם קצר מדי");
                    // Cancels the tick and hides the timer so the next press starts from zero.
                    resteViewAndHandlers();
                }
            }
        };

        // The library ends recording at 12000 ms. timeTask separately stops rescheduling when
        // counter reaches 12.
        cameraView.setVideoMaxDuration(maxSeconds * 1000);
        cameraView.addCameraListener(cameraListener);
        btnCapture.setOnTouchListener(this);
    }

    private void resteViewAndHandlers() {
        mHandler.removeCallbacks(timeTask);
        progressBar.setProgress(0);
        counter = 0;
        progressBar.setVisibility(View.GONE);
        tvTimer.setVisibility(View.GONE);
        tvTimer.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed preview closes the camera screen rather than returning to it.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        if (requestCode == 2203) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a result is pending, a new press neither schedules video nor takes a
                // snapshot.
                if (isWaitingForCallback) {return true;}

                // The path is fixed at press time and captured by the delayed runnable.
                String videoPath = createVideoFilePath();
                pendingVideoCapture = true;
                // a press held longer than 250ms starts video recording
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingVideoCapture) {
                            capturingVideo = true;
                            cameraView.startCapturingVideo(new File(videoPath));
                            // The first tick lands one second after recording starts.
                            mHandler.postDelayed(timeTask, 1000);
                            counter = 0;
                            tvTimer.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            Log.i("CameraView", "startCapturingVideo");
                        }
                    }
                }, 250);
                break;

            case MotionEvent.ACTION_UP:
                if (isWaitingForCallback) {return true;}
                pendingVideoCapture = false;
                // capturingVideo is only true if the delayed runnable actually started a
                // recording.
                if (capturingVideo) {
                    capturingVideo = false;
                    mHandler.removeCallbacks(timeTask);
                    // Stopping leads to onVideoTaken, which clears isWaitingForCallback.
                    cameraView.stopCapturingVideo();
                    isWaitingForCallback = true;
                    Log.i("CameraView", "stopCapturingVideo");
                } else {
                    // The result arrives in onPictureTaken.
                    cameraView.captureSnapshot();
                    isWaitingForCallback = true;
                    Log.i("CameraView", "captureSnapshot");
                }
                break;
        }

        // Consuming every event keeps this view receiving the later ACTION_UP for the same
        // gesture.
        return true;
    }

    private String createVideoFilePath() {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(this.getExternalCacheDir(), "VID_" + timestamp + ".mp4").getAbsolutePath();
    }

    private String createImageFilePath() {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(this.getExternalCacheDir(), "IMG_" + timestamp + ".jpg").getAbsolutePath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opened here is released in onPause, and the timer state is reset each time
        // the screen returns.
        cameraView.start();
        counter = 0;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        tvTimer.setText("1/" + maxSeconds);
        tvTimer.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }

    /**
     * Each run adds one second, animates the bar linearly from its current value to counter × 100
     * over 1000 ms to match the tick interval, and updates the label to "n/12". It reschedules
     * itself only while counter is below maxSeconds, so at 12 the bar reaches its 1200 max and
     * ticking stops.
     */
    private Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            counter += 1;
            Log.i("CameraTimer", counter + "");
            animator = ObjectAnimator.ofInt (progressBar, "progress",
                    progressBar.getProgress(), counter * 100);
            animator.setDuration (1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            tvTimer.setText(String.format("%s/%s %s",
                    String.valueOf(counter), String.valueOf(maxSeconds), "שניות"));

            if (counter >= maxSeconds) {
                mHandler.removeCallbacks(this);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };
}
