/*
 * Holds the app's S3 and content settings in one shared object that is created on first use, and
 * every field stays null until its setter runs. S3Helper and VideoHelper read the region,
 * endpoint, pool id, buckets, folders and accelerate endpoint from it each time they build a
 * client or a path. These values therefore have to be set before those helpers are constructed or
 * start an upload.
 */
package com.quabebex.myofer.helpers;

public class S3Settings {

    private String appContentMenuStaging;
    private String appContentMenuProduction;
    private String appContentPublicQuestions;
    private String appContentFolder;
    private String baseurl;


    /**
     * VideoHelper takes these folders as its upload path when they end in '/', with that slash
     * trimmed.
     */
    private String greetingCardVideosFolder;
    private String greetingCardImagesFolder;
    private String profileFolder;
    /**
     * Set as the endpoint of every S3 client the helpers create.
     */
    private String endpoint;
    /**
     * Passed to Regions.fromName when a client is built, so it must be a region name that enum
     * recognises.
     */
    private String region;
    /**
     * When this is null, S3Helper.getCognitoPooId falls back to its built-in id.
     */
    private String cognitoPoolId;
    /**
     * Bucket for VideoHelper uploads; the upload path is appended to it directly, with no
     * separator added.
     */
    private String bucket;

    private String mediaAcceleratorUrl;
    /**
     * Together with mediaFolder, the default target of S3Helper.uploadFileToS3Media and of the
     * one-argument getPreSignedUrl.
     */
    private String mediaBucket;
    private String mediaFolder;

    /**
     * Prefix of the URL that both helpers report after a completed upload; the folder, a '/', and
     * the file name follow it.
     */
    private String accelerateEndPoint;

    /**
     * Single shared instance, created on the first getInstance call and reused after that; the
     * private constructor leaves getInstance as the only way to obtain it.
     */
    private static S3Settings instance;

    private S3Settings(){}

    public static S3Settings getInstance(){
        if( instance == null ){
            instance = new S3Settings();
        }
        return instance;
    }

    public String getCognitoPoolId() {
        return cognitoPoolId;
    }

    public void setCognitoPoolId(String cognitoPoolId) {
        this.cognitoPoolId = cognitoPoolId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getProfileFolder() {
        return profileFolder;
    }

    public void setProfileFolder(String profileFolder) {
        this.profileFolder = profileFolder;
    }

    public String getGreetingCardImagesFolder() {
        return greetingCardImagesFolder;
    }

    public void setGreetingCardImagesFolder(String greetingCardImagesFolder) {
        this.greetingCardImagesFolder = greetingCardImagesFolder;
    }

    public String getGreetingCardVideosFolder() {
        return greetingCardVideosFolder;
    }

    public void setGreetingCardVideosFolder(String greetingCardVideosFolder) {
        this.greetingCardVideosFolder = greetingCardVideosFolder;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public String getAppContentFolder() {
        return appContentFolder;
    }

    public void setAppContentFolder(String appContentFolder) {
        this.appContentFolder = appContentFolder;
    }

    public String getAppContentMenuStaging() {
        return appContentMenuStaging;
    }

    public void setAppContentMenuStaging(String appContentMenuStaging) {
        this.appContentMenuStaging = appContentMenuStaging;
    }

    public String getAppContentMenuProduction() {
        return appContentMenuProduction;
    }

    public void setAppContentMenuProduction(String appContentMenuProduction) {
        this.appContentMenuProduction = appContentMenuProduction;
    }

    public String getAppContentPublicQuestions() {
        return appContentPublicQuestions;
    }

    public void setAppContentPublicQuestions(String appContentPublicQuestions) {
        this.appContentPublicQuestions = appContentPublicQuestions;
    }

    public String getAccelerateEndPoint() {
        return accelerateEndPoint;
    }

    public void setAccelerateEndPoint(String accelerateEndPoint) {
        this.accelerateEndPoint = accelerateEndPoint;
    }

    public String getMediaBucket() {
        return mediaBucket;
    }

    public void setMediaBucket(String mediaBucket) {
        this.mediaBucket = mediaBucket;
    }

    public String getMediaFolder() {
        return mediaFolder;
    }

    public void setMediaFolder(String mediaFolder) {
        this.mediaFolder = mediaFolder;
    }

    public String getMediaAcceleratorUrl() {
        return mediaAcceleratorUrl;
    }

    public void setMediaAcceleratorUrl(String mediaAcceleratorUrl) {
        this.mediaAcceleratorUrl = mediaAcceleratorUrl;
    }
}
