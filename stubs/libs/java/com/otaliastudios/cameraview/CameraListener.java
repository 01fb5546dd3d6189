// Stand-in for CameraView 1.x's CameraListener (com.otaliastudios.cameraview; the registry serves
// only 2.x, whose API differs). Callbacks arrive on the main thread.
package com.otaliastudios.cameraview;

import java.io.File;

public abstract class CameraListener {

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(byte[] jpeg) {
    }

    public void onVideoTaken(File video) {
    }
}
