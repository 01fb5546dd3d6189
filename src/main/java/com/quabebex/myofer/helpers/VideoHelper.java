/*
 * Lets the user pick or capture an image or a video through a dialog, copies the chosen content
 * into the external cache, then uploads it with the S3 TransferUtility and reports the public URL
 * to a VideoHelperListener. Images are shrunk first, and videos over 8,000,000 bytes are rejected.
 * Intents and permission requests are started on the host Activity, so that activity must forward
 * onActivityResult and onRequestPermissionsResult here. photoUri is set when the camera opens and
 * read when its result arrives; path sets both the upload target and the reported URL. After each
 * completed upload the whole external cache is emptied.
 */
package com.quabebex.myofer.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.quabebex.myofer.dialogs.VideoOrImageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoHelper {

    public static final String TAG = "VideoHelper";

    // upload settings
    private static final long MiB  = 1048576L;
    private static final long KiB  = 1024L;
    /**
     * Limit in decimal bytes used by isFileTooBig, not a multiple of MiB: 8,000,000 bytes is about
     * 7.63 MiB.
     */
    private static final long EightMB = 8000000L;
    private static final DecimalFormat format = new DecimalFormat("#.##");

    // Request codes
    public static final int REQUEST_VIDEO_CAPTURE = 1100;
    /**
     * onActivityResult dispatches on these codes, so the host must not reuse them for its own
     * requests.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1101;
    public static final int REQUEST_VIDEO_GALLERY = 1102;
    public static final int REQUEST_IMAGE_GALLERY = 1103;

    /**
     * Set by openImageCapture before the camera launches and read back in onActivityResult, so the
     * same VideoHelper instance must receive that result.
     */
    private Uri photoUri;

    private VideoHelperListener videoHelperListener;

    private Activity activity;
    /**
     * Folder appended to the bucket name for the upload and to the accelerate endpoint in the
     * reported URL; the save methods may replace it with a folder from the settings.
     */
    private String path;

    public VideoHelper(Activity activity, String path, VideoHelperListener listener){
        this.activity  = activity;
        this.path = path;
        this.videoHelperListener = listener;
    }

    /**
     * The camera writes the full image to a FileProvider URI in the external cache; getUriForFile
     * needs a provider registered under packageName + ".fileprovider".
     */
    private void openImageCapture(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = activity.getExternalCacheDir();
        final File imageFile = new File(storageDir, imageFileName + ".jpg");
        photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        // If no camera app resolves the intent, nothing is launched, but photoUri has already been
        // set.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null)
        {
            activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    private void openImageGallery(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent,"בחר תמונה"), REQUEST_IMAGE_GALLERY);
    }

    private void openVideoCapture(){
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (videoCaptureIntent.resolveActivity(activity.getPackageManager()) != null)
        {
            activity.startActivityForResult(videoCaptureIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    private void openVideoGallery(){
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent,"בחר וידאו"), REQUEST_VIDEO_GALLERY);
    }

    /**
     * Handles the results of the capture and gallery intents
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        // A cancelled or failed pick ends here and triggers no callback.
        if( resultCode != Activity.RESULT_OK ) {
            return;
        }
        // useFileProvider is true when the result carries no data URI. The video cases and the
        // image gallery need that URI and stop without it, while image capture reads photoUri
        // instead.
        boolean useFileProvider = true;
        if(intent != null && intent.getData() != null)
            useFileProvider = false;

        switch (requestCode){
            case VideoHelper.REQUEST_VIDEO_CAPTURE:
                if(useFileProvider) return;
                saveAndUploadVideo(intent.getData()); // Real Work starts here
                break;
            case VideoHelper.REQUEST_IMAGE_CAPTURE:
                if(photoUri == null) return;
                saveAndUploadImage(photoUri ); // Real Work starts here
                break;
            case VideoHelper.REQUEST_VIDEO_GALLERY:
                if(useFileProvider) return;
                saveAndUploadVideo(intent.getData()); // Real Work starts here
                break;
            case VideoHelper.REQUEST_IMAGE_GALLERY:
                if(useFileProvider) return;
                saveAndUploadImage(intent.getData()); // Real Work starts here
                break;
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2200 reopens image capture and 2201 video capture once the first requested
        // permission is granted; a denial or an empty result does nothing.
        if (requestCode == 2200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                openImageCapture();
            }
        }
        else if(requestCode == 2201)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                openVideoCapture();
            }
        }
    }


    private void saveAndUploadImage(Uri dataUri) {
        Log.i(TAG,dataUri.toString());

        // Any failure while opening, copying, compressing or starting the upload is only printed;
        // the listener is not told.
        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(dataUri);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = this.activity.getExternalCacheDir();
            final File imageFile = new File(storageDir, imageFileName + ".jpg");
            // The compressor is set to at most 512 px on each side with JPEG quality 100; the file
            // it returns, not the raw copy, is what gets uploaded.
            copyInputStreamToFile(inputStream,imageFile);

            // Compressing the photo
            File compressedImageFile = new Compressor(activity).setMaxHeight(512).setMaxWidth(512)
                    .setQuality(100)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(imageFile);

            // Only a folder ending in '/' replaces path, with that slash trimmed, e.g.
            // 'cards/images/' becomes 'cards/images'; a null folder throws inside this try and
            // leaves path unchanged.
            String greetingCardImagesFolder  = S3Settings.getInstance().getGreetingCardImagesFolder();

            try {
                if(greetingCardImagesFolder.substring(greetingCardImagesFolder.length() - 1).equals("/"))
                    path = greetingCardImagesFolder.substring(0, greetingCardImagesFolder.length() - 1);
            } catch (Exception e){
                e.printStackTrace();
            }

            uploadFileToS3(compressedImageFile);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void saveAndUploadVideo(Uri videoUri) {
        Log.i(TAG,videoUri.toString());


        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(videoUri);

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "VID_" + timeStamp + "_";
            File storageDir = this.activity.getExternalCacheDir();
            final File videoFile = new File(storageDir, imageFileName + ".mp4");

            copyInputStreamToFile(inputStream,videoFile);
            Log.i(TAG, getFileSize(videoFile));

            // Over the limit the listener gets OnError and nothing is uploaded, while the copied
            // file stays in the cache until a later clearCache. For example, 8,000,001 bytes is
            // rejected and exactly 8,000,000 is accepted.
            if(isFileTooBig(videoFile)){
                Log.i(TAG, "File too big. Aborting upload");
                videoHelperListener.OnError("File too big");
                return;
            }

            // Same folder rule as for images, using the video folder.
            String greetingCardVideosFolder  = S3Settings.getInstance().getGreetingCardVideosFolder();
            try {
                if(greetingCardVideosFolder.substring(greetingCardVideosFolder.length() - 1).equals("/"))
                    path = greetingCardVideosFolder.substring(0, greetingCardVideosFolder.length() - 1);
            } catch (Exception e){
                e.printStackTrace();
            }

            uploadFileToS3(videoFile);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KiB chunks and closes both streams, including the caller's input. A read error
     * is logged and rethrown, so the caller does not upload the partial file.
     */
    private void copyInputStreamToFile(InputStream in, File file) {
        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Ensure that the streams are closed even if there's an exception.
            try {
                if ( out != null ) {
                    out.close();
                }

                in.close();
            }
            catch ( IOException e ) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Opens a dialog to let the user choose how will he upload his video
     */
    public void openDialog(){
        // Each dialog choice starts the matching intent, and its result returns through the
        // activity, which must pass it to onActivityResult.
        VideoOrImageDialog videoOrImageDialog = new VideoOrImageDialog(activity, new VideoOrImageDialog.DialogListener() {
            @Override
            public void onImageGalleryClicked() {
                openImageGallery();
            }

            @Override
            public void onImageCameraClicked() {
                openImageCapture();
            }

            @Override
            public void onVideoGalleryClicked() {
                openVideoGallery();
            }

            @Override
            public void onVideoCameraClicked() {
                openVideoCapture();
            }

            @Override
            public void requestPermission(int TYPE_REQUESTED) {
                // Below API 23 no request is made, so onRequestPermissionsResult is never reached
                // from this path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, TYPE_REQUESTED);
                }
            }
        });
        videoOrImageDialog.setCancelable(true);
        videoOrImageDialog.show();
    }



    /**
     * Builds a new Cognito credentials provider, S3 client and TransferUtility for each upload,
     * from the same settings S3Helper uses. Example: bucket 'b', path '/img' and file 'x.jpg'
     * upload to 'b/img' with key 'x.jpg' and report accelerateEndPoint + '/img/x.jpg'.
     */
    private void uploadFileToS3(final File file){
        BMHelper.showSpinner(activity, 1);

        final Context context = activity.getApplicationContext();
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context,    /* get the context for the application */
                S3Helper.getCognitoPooId(),    /* Identity Pool ID */
                Regions.fromName(S3Settings.getInstance().getRegion())  /* Region for your identity pool */
        );

        AmazonS3 s3Client = new AmazonS3Client(credentialsProvider);
        s3Client.setEndpoint(S3Settings.getInstance().getEndpoint());
        TransferUtility transferUtility = new TransferUtility(s3Client, context);


        TransferObserver observer = transferUtility.upload(S3Settings.getInstance().getBucket() + path , file.getName() ,file);
        observer.setTransferListener(new TransferListener(){

            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED counts as success. The cache is emptied before the listener runs,
                // so the uploaded local file is already gone when OnFileUpload is called.
                if (TransferState.COMPLETED == state) {

                    String finalPath = S3Settings.getInstance().getAccelerateEndPoint() + path + "/" + file.getName();
                    Log.i(TAG,  finalPath);
                    clearCache();
                    videoHelperListener.OnFileUpload(finalPath);
                }
                else {
                    // Every other state, cancellation included, is only logged.
                    Log.i(TAG, state.name());
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            @Override
            public void onError(int id, Exception ex) {
                ex.printStackTrace();
                // Upload errors hide the spinner and show a toast; the listener is not told.
                BMHelper.hideSpinner(1);
                Toast.makeText(activity, "משהו השתבש אנא נסה שנית",Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Deletes every top-level entry of the external cache, including earlier copies and captures;
     * non-empty directories remain, because File.delete fails on them. A missing cache directory
     * or an error while listing does nothing.
     */
    private void clearCache(){
        File cache = activity.getExternalCacheDir();
        if (cache == null)
            return;

        try
        {
            File[] files = cache.listFiles();
            if (files != null) {
                for (File f : files)
                    f.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Throws IllegalArgumentException for a path that is missing or is a directory; the size test
     * uses a strict greater-than against EightMB.
     */
    private boolean isFileTooBig(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        final double length = file.length();
        if (length > EightMB) {
            return true;
        } else
            return false;
    }

    /**
     * @return file size
     */
    private String getFileSize(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        // The thresholds are strict and '#.##' drops trailing zeros: 1,024 bytes prints '1024 B',
        // and 1,572,864 bytes prints '1.5 MiB'.
        final double length = file.length();
        if (length > MiB) {
            return format.format(length / MiB) + " MiB";
        }
        if (length > KiB) {
            return format.format(length / KiB) + " KiB";
        }
        return format.format(length) + " B";
    }



    /**
     * OnFileUpload receives the accelerate-endpoint URL after a completed upload; this class calls
     * OnError only for oversized videos.
     */
    public interface VideoHelperListener {
        void OnFileUpload(String fileUrl);

        void OnError(String errorMessage);
    }
}
