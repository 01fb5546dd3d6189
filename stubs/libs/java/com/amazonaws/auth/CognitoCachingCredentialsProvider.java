// Stand-in for the AWS Mobile SDK (aws-android-sdk-core and -s3), whose uploads need an AWS Cognito identity
// pool and S3, neither of which can be had here: only the members the app calls. TransferUtility uploads the
// file with a plain HTTP PUT to the content-store endpoint the app sets from its settings (which follow
// mall.server).
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

/** The sign-in service's credentials: a plain stand-in, as the content store here asks for none. */
public class CognitoCachingCredentialsProvider {

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }
}
