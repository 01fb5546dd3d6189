/*
 * Offers four choices (photo or video, from the camera or the gallery) and forwards the tapped one
 * to a DialogListener. The two camera choices first check the CAMERA runtime permission. When it
 * is missing, the listener's requestPermission receives a request code instead of the camera
 * callback. Each choice tap closes the dialog afterwards, whether or not a callback ran.
 */
package com.quabebex.myofer.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;

public class VideoOrImageDialog extends Dialog implements View.OnClickListener{

    private Activity context;

    private ImageView btnCloseDialog;
    private TextView btnImageCamera, btnImageGallery, btnVideoCamera, btnVideoGallery;
    private RelativeLayout dialogLayout, dialogBG;

    private DialogListener listener;

    /**
     * listener must be non-null, because onClick and hasCameraPermission call it without a check.
     */
    public VideoOrImageDialog(Activity context, DialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.listener = listener;
        setContentOfDialog();
    }

    private void setContentOfDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_video_or_image, null);
        btnCloseDialog = contentView.findViewById(R.id.btnCloseDialog);
        btnImageCamera = contentView.findViewById(R.id.btnImageCamera);
        btnImageGallery = contentView.findViewById(R.id.btnImageGallery);
        btnVideoCamera = contentView.findViewById(R.id.btnVideoCamera);
        btnVideoGallery = contentView.findViewById(R.id.btnVideoGallery);

        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnImageCamera.setOnClickListener(this);
        btnImageGallery.setOnClickListener(this);
        btnVideoCamera.setOnClickListener(this);
        btnVideoGallery.setOnClickListener(this);

        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so this one handler serves all four choice buttons. The close
        // button has its own listener.
        switch(v.getId()){
            case R.id.btnImageCamera:
                // Using 2200 for the image camera and 2201 for the video camera lets the
                // requestPermission handler tell which action was wanted.
                if(hasCameraPermission(2200))
                    listener.onImageCameraClicked();
                break;
            case R.id.btnImageGallery:
                listener.onImageGalleryClicked();
                break;
            case R.id.btnVideoCamera:
                if(hasCameraPermission(2201))
                    listener.onVideoCameraClicked();
                break;
            case R.id.btnVideoGallery:
                listener.onVideoGalleryClicked();
                break;
        }
        // Runs for every tap. After a permission request the dialog is already gone, and nothing
        // here retries the camera callback.
        dismiss();
    }

    private boolean hasCameraPermission(int requestPermissionType){
        // Below API 23, permissions are granted at install, so the check passes. From 23 on, a
        // CAMERA permission not yet granted returns false after asking the listener to request it.
        if(Build.VERSION.SDK_INT >= 23){
            if(context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                listener.requestPermission(requestPermissionType);
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }
    }

    public interface DialogListener{
        void onVideoCameraClicked();
        void onVideoGalleryClicked();
        void onImageCameraClicked();
        void onImageGalleryClicked();
        void requestPermission(int requestType);
    }

}
