// Stand-in for the AWS Mobile SDK (aws-android-sdk-core and -s3), whose uploads need an AWS Cognito identity
// pool and S3, neither of which can be had here: only the members the app calls. TransferUtility uploads the
// file with a plain HTTP PUT to the content-store endpoint the app sets from its settings (which follow
// mall.server).
package com.amazonaws.regions;

/** The regions a setting can name; an upload only carries its region. */
public enum Regions {
    US_EAST_1("us-east-1"), US_EAST_2("us-east-2"), US_WEST_1("us-west-1"), US_WEST_2("us-west-2"),
    EU_WEST_1("eu-west-1"), EU_CENTRAL_1("eu-central-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public static Regions fromName(String regionName) {
        for (Regions region : values()) {
            if (region.name.equals(regionName)) return region;
        }
        throw new IllegalArgumentException("Cannot create enum from " + regionName + " value!");
    }
}
