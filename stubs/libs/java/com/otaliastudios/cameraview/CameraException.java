// Stand-in for CameraView 1.x's CameraException (com.otaliastudios.cameraview; the registry serves
// only 2.x, whose API differs).
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
}
