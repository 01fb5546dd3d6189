/*
 * Read-only Gson-mapped reply on whether redeeming is allowed, carrying message, reason and
 * barcode strings.
 */
package com.quabebex.myofer.models;

import com.google.gson.annotations.SerializedName;

public class CanRedeemResponse {

    /**
     * Read from the JSON key result; a missing key leaves it false.
     */
    @SerializedName("result")
    private boolean canRedeem;
    private String message;
    private String reason;
    private String barcode;

    public String getReason() {
        return reason;
    }

    public boolean canRedeem() {
        return canRedeem;
    }

    public String getMessage() {
        return message;
    }

    public String getBarcode() {
        return barcode;
    }
}
