/*
 * Previews an image or a video file chosen by the caller and, when the user accepts, uploads it
 * through S3Helper and returns the file name and media URL. onCreate picks the mode from the
 * extras: an image path wins over a video path, and a missing video path or video file closes the
 * screen. On accept, images are first compressed to a JPEG of at most 512 by 512; videos are
 * uploaded unchanged. S3Helper reports back through uploadCompleted or uploadFailed, and both
 * finish the activity; success and cancel also empty the external cache directory.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.helpers.Compressor;
import com.quabebex.myofer.helpers.S3Helper;
import com.quabebex.myofer.helpers.S3Settings;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class PreviewActivity extends BaseActivity implements View.OnClickListener, S3Helper.OnUploadCompleted {

    /**
     * Binary units: one KiB is 1024 bytes and one MiB is 1,048,576 bytes; getFileSize uses them as
     * its thresholds.
     */
    private static final long KiB = 1024;
    private static final long MiB = KiB * KiB;
    private static final long EightMB = 8000000L;
    /**
     * Keeps at most two decimals and drops trailing zeros, so 1.50 prints as "1.5".
     */
    private final static DecimalFormat format = new DecimalFormat("#.##");

    private ImageView imageView;
    private VideoView videoView;
    private String filePath;
    private boolean isImage;

    private TextView btnCancel, btnAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        imageView = findViewById(R.id.imageView);
        videoView = findViewById(R.id.videoView);
        btnCancel = findViewById(R.id.btnCancel);
        btnAccept = findViewById(R.id.btnAccept);
        btnCancel.setOnClickListener(this);
        btnAccept.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // With no extras both views stay as the layout defines them and filePath stays null.
        if (bundle == null)
            return;

        String imagePath = bundle.getString("imagePath");
        if (imagePath != null) {
            filePath = imagePath;
            isImage = true;
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(Uri.parse(imagePath));
        }else{
            String videoPath = bundle.getString("videoPath");
            if (videoPath != null) {
                File f = new File(videoPath);
                // A video path pointing to a file that does not exist closes the screen without a
                // result.
                if (f.exists()) {
                    filePath = videoPath;
                    isImage = false;
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(videoPath));

                    // Create an object of media controller class
                    final MediaController mediaController = new MediaController(this);
                    mediaController.setVisibility(View.VISIBLE);
                    videoView.setMediaController(mediaController);

                    // Start playback when ready and scale the view to the video's aspect ratio
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start the video player
                            mp.start();
                            mediaController.show();

                            // The height is scaled to the view's width so the aspect ratio is
                            // kept: a view 1080 wide showing a 720x1280 video gives a factor of
                            // 1.5 and a height of 1920.
                            float videoProportion = (float) videoView.getWidth() / (float) mp.getVideoWidth();
                            int videoHeight = (int) ((float) mp.getVideoHeight() * videoProportion);
                            videoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight));
                        }
                    });
                } else {
                    finish();
                }
            }else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Cancel deletes the cached files and finishes without setting a result, so the caller
            // receives the default RESULT_CANCELED.
            case R.id.btnCancel:        clearCache();  finish();        break;

            case R.id.btnAccept:
                final File file = new File(filePath);
                if (isImage){
                    try{
                        Compressor compressor = new Compressor(this);
                        // The compressor is asked for at most 512 by 512 pixels as JPEG at quality
                        // 100, so size is reduced mainly by scaling.
                        compressor.setMaxHeight(512);
                        compressor.setMaxWidth(512);
                        compressor.setQuality(100);
                        compressor.setCompressFormat(Bitmap.CompressFormat.JPEG);
                        File compressedImage = compressor.compressToFile(file);

                        final String s3folder = S3Settings.getInstance().getGreetingCardImagesFolder();
                        try{ if (!s3folder.substring(s3folder.length() - 1).equals("/")) {   }else{   s3folder.substring(0, s3folder.length() - 1);   }
                        }catch (Exception e){e.printStackTrace();}
                        uploadFileToS3Media(compressedImage);
                    }catch(IOException e){
                        e.printStackTrace();
                        // A compression error is routed through the same failure path as an upload
                        // error: a toast, then finish.
                        uploadFailed(e.toString());
                    }
                } else {
                    final String s3folder = S3Settings.getInstance().getGreetingCardVideosFolder();
                    try{ if (!s3folder.substring(s3folder.length() - 1).equals("/")) {   }else{   s3folder.substring(0, s3folder.length() - 1);   }
                    }catch (Exception e){e.printStackTrace();}

                    uploadFileToS3Media(file);
                }
                break;
        }
    }

    private void uploadFileToS3Media(final File file){
        // This activity is the callback target, so the upload result arrives in uploadCompleted or
        // uploadFailed.
        S3Helper.OnUploadCompleted onUploadCompleted = this;
        S3Helper s3Helper = new S3Helper(this, onUploadCompleted);
        s3Helper.uploadFileToS3Media(file);
    }

    private void clearCache(){
        // getExternalCacheDir can return null when shared storage is unavailable, in which case
        // nothing is deleted. Only top-level entries are deleted, and the result of each delete is
        // ignored.
        File dir = getExternalCacheDir();
        if (dir != null) {
            try{
                File[] childrens = dir.listFiles();
                if (childrens != null){
                    for (File f : childrens) {
                        f.delete();
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }

    // Human-readable size of a file.
    private String getFileSize(File file) {
        // Uses strict comparisons: 1536 bytes gives "1.5 KiB", while exactly 1024 bytes stays
        // "1024 B".
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        final double length = file.length();
        if (length > MiB) {
            return format.format(length / MiB) + " MiB";
        }
        if (length > KiB) {
            return format.format(length / KiB) + " KiB";
        }
        return format.format(length) + " B";
    }

    @Override
    public void uploadCompleted(final String fileName, final String mediaUrl) {
        Log.i("","");
        // The cache is cleared before the result is set, and the file name and URL are passed back
        // as extras.
        clearCache();
        Intent intent = new Intent();
        intent.putExtra("fileName", fileName);
        intent.putExtra("mediaUrl", mediaUrl);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void uploadFailed(final String message) {
        Log.i("","");
        // The error message is shown briefly and the screen closes without setting a result.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

}
