package com.quabebex.myofer.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;

import java.io.File;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Wraps one S3 client whose credentials, region and endpoint are read from S3Settings at
 * construction. Later changes to those settings need a new helper. Upload results go through
 * OnUploadCompleted.
 */
public class S3Helper {
    private Context context;
    private static String cognitoPooId = "YOUR_COGNITO_IDENTITY_POOL_ID";

    private static final long MiB  = 1048576L;
    private static final long KiB  = 1024L;
    private static final long EightMB = 8000000L;
    private static final DecimalFormat format = new DecimalFormat("#.##");

    /**
     * 3,600,000 ms, which is how long a pre-signed URL stays valid.
     */
    private static final long HOUR = 3600 * 1000; // in milli-seconds.
    private static final long TEN_MINUTES = 10 * 60 * 1000; // in milli-seconds.

    private AmazonS3 s3Client;

    // Use this constructor if there is no need for callbacks to the activity
    public S3Helper(Context context){
        this.context = context;
        initClient();
    }

    // Use this constructor if there is a need for the onUploadCompleted and uploadfailed callbacks
    public S3Helper (Context context, OnUploadCompleted callbacks){
        this.context = context;
        this.callbacks = callbacks;
        initClient();
    }

    /**
     * The region must be a name Regions.fromName accepts, such as "us-east-1", or it throws
     * IllegalArgumentException. So S3Settings must be filled in before any S3Helper is built.
     */
    private void initClient(){
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context,    /* get the context for the application */
                getCognitoPooId(),    /* Identity Pool ID */
                Regions.fromName(S3Settings.getInstance().getRegion())  /* Region for your identity pool */
        );

        s3Client = new AmazonS3Client(credentialsProvider);
        s3Client.setEndpoint(S3Settings.getInstance().getEndpoint());
    }


    private OnUploadCompleted callbacks;

    public void setCallbacks(OnUploadCompleted callbacks){
        this.callbacks = callbacks;
    }


    /**
     * The pool id set in S3Settings, or the built-in one while none is set.
     */
    public static String getCognitoPooId() {
        return S3Settings.getInstance().getCognitoPoolId() != null ? S3Settings.getInstance().getCognitoPoolId() : cognitoPooId;
    }


    // Interface for callbacks
    public interface OnUploadCompleted{
        void uploadCompleted(String fileName, String finalPath);

        void uploadFailed(String errorMessage);
    }


    // This is a default use of this method
    public void uploadFileToS3Media(final File file){
        uploadFileToS3(file,S3Settings.getInstance().getMediaBucket(),S3Settings.getInstance().getMediaFolder());
    }


    // Main method to upload file to s3 bucket
    public void uploadFileToS3(final File file, String bucket, String folder) {
        // The folder must be non-empty, because trimming its trailing slash calls substring(length
        // - 1) and throws on "". Uploads need a callback and a client; without either the method
        // returns silently.
        Log.i("CameraView", "Starting upload");
        // getFileSize throws IllegalArgumentException when the argument is not a regular file, so
        // a missing file fails here, before the early returns.
        Log.i("CameraView", "Filesize: " + getFileSize(file));

        // First of all. If there's no Callback chosen. Upload the file won't make any sense
        if(callbacks == null)
            return;

        // if the client failed to initialize, abort
        if(s3Client == null)
            return;

        // Removing the last slash of the folder path
        if(folder.substring(folder.length() - 1).equals("/"))
            folder = folder.substring(0, folder.length() - 1);

        // Initialize the Transfer Utility
        final TransferUtility transferUtility = new TransferUtility(s3Client, context);


        // The spinner is shown only for an Activity context, and the same check guards hiding it
        // on completion, cancellation or error.
        if(context instanceof Activity)
            BMHelper.showSpinner(context, 1);

        // start the upload
        final String finalFolder = folder;
        // The folder is joined onto the bucket argument and the key is just the file name. No
        // separator is added, so with bucket "b/" and folder "media/" the first argument is
        // "b/media".
        TransferObserver observer = transferUtility.upload(bucket + folder , file.getName() ,file);
        observer.setTransferListener(new TransferListener(){
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED == state) {
                    if(context instanceof Activity) {
                        BMHelper.hideSpinner(1);
                    }
                    // The public URL uses the accelerate endpoint, not the bucket: endpoint +
                    // "media" + "/" + "a.jpg".
                    String finalPath = S3Settings.getInstance().getAccelerateEndPoint() + finalFolder + "/" + file.getName();
                    Log.i("CameraView",  finalPath);
                    // This empties the whole external cache directory, so it runs only after
                    // COMPLETED, once the uploaded file is no longer read.
                    clearCache();
                    callbacks.uploadCompleted(file.getName(), finalPath);
                }
                else {
                    if (TransferState.CANCELED == state && context instanceof Activity) {
                        BMHelper.hideSpinner(1);
                    }
                    Log.i("CameraView", state.name());
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Do nothing
            }

            @Override
            public void onError(int id, Exception ex) {
                ex.printStackTrace();
                Log.d("AWS_WTF",String.valueOf(ex.getMessage()));
                if(context instanceof Activity) {
                    BMHelper.hideSpinner(1);
                }
                // The user sees a fixed message; the exception detail goes only to the log.
                callbacks.uploadFailed("משהו השתבש אנא נסה שנית");
            }
        });
    }

    /**
     * @return file size
     */
    private String getFileSize(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        // Comparisons are strict. 1,572,864 bytes gives "1.5 MiB", 2,048 gives "2 KiB", and
        // exactly 1,024 gives "1024 B".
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
     * Deletes top-level entries only; File.delete returns false for non-empty subdirectories,
     * which are left in place. Nothing happens when external storage is unavailable.
     */
    private void clearCache(){
        File cache = context.getExternalCacheDir();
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
     * Generates a pre-signed URL. by default it will use the media bucket
     * and media folder from the settings.
     *
     * @param objectName the key value
     * @return the URL
     */

    public String getPreSignedUrl(String objectName){
        return  getPreSignedUrl( S3Settings.getInstance().getMediaBucket(), S3Settings.getInstance().getMediaFolder(), objectName);
    }

    /**
     * One trailing slash is taken off the bucket. The path is prefixed to objectName as given, so
     * it must end in "/" to address a folder. The URL allows only GET and expires one hour from
     * now.
     */
    public String getPreSignedUrl(String bucket,String path, String objectName) {
        bucket = removeLastSlash(bucket);
        GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(
                bucket.toString(), path + objectName).withMethod(HttpMethod.GET);
        Date expiration = new Date();
        long msec = expiration.getTime();
        msec += HOUR;
        expiration.setTime(msec);
        generatePresignedUrlRequest.setExpiration(expiration);
        // The URL is signed with the client's Cognito credentials.
        URL url = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        return  url.toString();
    }

    /**
     * Removes at most one trailing "/", so "a//" becomes "a/". Throws
     * StringIndexOutOfBoundsException on "".
     */
    private String removeLastSlash(String string) {
        if (string.substring(string.length() - 1).equals("/")) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }
}
