// Stand-in for the AWS Mobile SDK (aws-android-sdk-core and -s3), whose uploads need an AWS Cognito identity
// pool and S3, neither of which can be had here: only the members the app calls. TransferUtility uploads the
// file with a plain HTTP PUT to the content-store endpoint the app sets from its settings (which follow
// mall.server).
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;

import java.net.MalformedURLException;
import java.net.URL;

/** A client of the content store at its endpoint: an object lives at endpoint + bucket + "/" + key. */
public class AmazonS3Client implements AmazonS3 {
    private String endpoint = "";

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
    }

    @Override
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint.endsWith("/") ? endpoint : endpoint + "/";
    }

    /** The URL of an object in a bucket. */
    public URL objectUrl(String bucketName, String key) throws MalformedURLException {
        return new URL(endpoint + bucketName + "/" + key);
    }

    /** The content store serves its objects unsigned, so the URL is the object's own. */
    @Override
    public URL generatePresignedUrl(GeneratePresignedUrlRequest request) {
        try {
            return objectUrl(request.getBucketName(), request.getKey());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
