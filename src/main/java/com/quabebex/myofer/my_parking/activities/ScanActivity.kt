/*
 * Scans a QR code with the back camera and hands its raw text back to the calling activity.
 * onCreate builds a detector limited to QR codes and wraps it in a CameraSource, which feeds it
 * preview frames. Camera start and stop follow the SurfaceView holder's surface lifecycle. The
 * detector's processor takes the first barcode it sees, returns it under the "barcode_value" extra
 * with RESULT_OK, and finishes the activity. onDestroy releases both the camera source and the
 * detector.
 */
package com.quabebex.myofer.my_parking.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.quabebex.myofer.R

import java.io.IOException

class ScanActivity : AppCompatActivity() {
  private lateinit var cameraView: SurfaceView
  private lateinit var cameraSource: CameraSource
  private lateinit var barcodeDetector: BarcodeDetector

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_scan)

    cameraView = findViewById(R.id.cameraView)

    // Puts this surface above other media surfaces but still beneath the window's own views.
    cameraView.setZOrderMediaOverlay(true)

    barcodeDetector =
        BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build()

    // The detector can report not operational while its native parts are unavailable; setup
    // carries on regardless and only shows a toast.
    if (!barcodeDetector.isOperational) {
      Toast.makeText(this, "try again", Toast.LENGTH_SHORT).show()
    }
    // The preview size and frame rate are requests; CameraSource picks the closest values the
    // camera supports.
    cameraSource =
        CameraSource.Builder(this, barcodeDetector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setRequestedFps(24.0f)
            .setAutoFocusEnabled(true)
            .setRequestedPreviewSize(1920, 1024)
            .build()

    cameraView.holder.addCallback(
        object : SurfaceHolder.Callback {
          // The camera can only start once the surface exists; an IOException from start is only
          // printed, and the activity stays open.
          override fun surfaceCreated(holder: SurfaceHolder) {
            try {
              cameraSource.start(cameraView.holder)
            } catch (ie: IOException) {
              ie.printStackTrace()
            }
          }

          override fun surfaceChanged(
              holder: SurfaceHolder,
              format: Int,
              width: Int,
              height: Int
          ) {}

          // Stopping here lets surfaceCreated start the camera again if the surface is recreated,
          // for example when the activity comes back to the foreground.
          override fun surfaceDestroyed(holder: SurfaceHolder) {
            cameraSource.stop()
          }
        })

    barcodeDetector.setProcessor(
        object : Detector.Processor<Barcode> {
          override fun release() {
            Log.i("", "")
          }

          override fun receiveDetections(detections: Detector.Detections<Barcode>) {
            val barcodes: SparseArray<Barcode> = detections.detectedItems
            // A frame with no barcodes is ignored; when several are found, valueAt(0) takes
            // whichever sits first in the sparse array.
            if (barcodes.size() > 0) {

              val intent = Intent()
              intent.putExtra("barcode_value", barcodes.valueAt(0).rawValue)
              setResult(Activity.RESULT_OK, intent)
              finish()
            }
          }
        })
  }

  /**
   * Both lateinit fields are assigned in onCreate, so they are set by the time this runs.
   */
  override fun onDestroy() {
    super.onDestroy()
    cameraSource.release()
    barcodeDetector.release()
  }
}
