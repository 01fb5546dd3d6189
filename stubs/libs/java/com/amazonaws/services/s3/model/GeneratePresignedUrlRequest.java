// Stand-in for the AWS Mobile SDK (aws-android-sdk-core and -s3), whose uploads need an AWS Cognito identity
// pool and S3, neither of which can be had here: only the members the app calls. TransferUtility uploads the
// file with a plain HTTP PUT to the content-store endpoint the app sets from its settings (which follow
// mall.server).
package com.amazonaws.services.s3.model;

import com.amazonaws.HttpMethod;

import java.util.Date;

public class GeneratePresignedUrlRequest {
    private final String bucketName;
    private final String key;

    public GeneratePresignedUrlRequest(String bucketName, String key) {
        this.bucketName = bucketName;
        this.key = key;
    }

    public GeneratePresignedUrlRequest withMethod(HttpMethod method) {
        return this;
    }

    public void setExpiration(Date expiration) {
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }
}
