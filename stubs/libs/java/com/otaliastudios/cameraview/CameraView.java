// Stand-in for CameraView 1.x's CameraView (com.otaliastudios.cameraview; the registry serves only
// 2.x, whose API differs). The camera is a device: start, stop and the facing only record the
// state and no preview frames are produced. A snapshot is the JPEG of what the view draws. A
// recording creates the file it was given when it starts, holding only the MP4 file-type header
// (no frames), and ends (on stopCapturingVideo or after the maximum duration) by handing that file
// back.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    // An MP4 "ftyp" box (size 24, brand isom, version 0x200, compatible isom and mp42): what a
    // recorder writes first, before any frame.
    private static final byte[] MP4_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.BACK;
    private boolean started;
    private File videoFile;
    private int videoMaxDuration;

    private final Runnable maxDurationReached = new Runnable() {
        @Override
        public void run() {
            stopCapturingVideo();
        }
    };

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        videoFile = null;
        removeCallbacks(maxDurationReached);
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    /** Maximum recording length in milliseconds; 0 or less means no limit. */
    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void captureSnapshot() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        final byte[] jpeg = out.toByteArray();
        post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }

    public void startCapturingVideo(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MP4_HEADER);
        } catch (IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (CameraListener listener : new ArrayList<>(listeners)) {
                        listener.onCameraError(new CameraException());
                    }
                }
            });
            return;
        }
        videoFile = file;
        if (videoMaxDuration > 0) {
            postDelayed(maxDurationReached, videoMaxDuration);
        }
    }

    /** Ends the recording in progress, if any, and hands its file to the listeners. */
    public void stopCapturingVideo() {
        if (videoFile == null) {
            return;
        }
        final File video = videoFile;
        videoFile = null;
        removeCallbacks(maxDurationReached);
        post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onVideoTaken(video);
                }
            }
        });
    }
}
