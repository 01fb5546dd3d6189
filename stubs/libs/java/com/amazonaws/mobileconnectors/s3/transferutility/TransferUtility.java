// Stand-in for the AWS Mobile SDK (aws-android-sdk-core and -s3), whose uploads need an AWS Cognito identity
// pool and S3, neither of which can be had here: only the members the app calls. TransferUtility uploads the
// file with a plain HTTP PUT to the content-store endpoint the app sets from its settings (which follow
// mall.server).
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** Uploads a file with an HTTP PUT on a background thread; its observer hears of it on the main thread. */
public class TransferUtility {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final AmazonS3 s3;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TransferUtility(AmazonS3 s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(final String bucketName, final String key, final File file) {
        final TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        new Thread(() -> {
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                main.post(() -> observer.stateChanged(TransferState.IN_PROGRESS));
                HttpURLConnection connection = (HttpURLConnection) ((AmazonS3Client) s3).objectUrl(bucketName, key).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        key.endsWith(".mp4") ? "video/mp4" : key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code / 100 != 2) throw new IOException("The content store answered " + code);
                main.post(() -> {
                    observer.progressChanged(bytes.length, bytes.length);
                    observer.stateChanged(TransferState.COMPLETED);
                });
            } catch (Exception e) {
                main.post(() -> {
                    observer.error(e);
                    observer.stateChanged(TransferState.FAILED);
                });
            }
        }, "upload-" + key).start();
        return observer;
    }
}
