/*
 * Defines edit-mode codes, sent under the ACTION key, and string keys for licence plate and card
 * fields.
 */
package com.quabebex.myofer.my_parking.helpers;

public class ParkingConstants {

    public static final int EDIT_LICENSE_PLATE = 1;
    public static final int EDIT_CREDIT_CARD = 2;
    /**
     * Equals the sum of the other two codes, 1 + 2, but nothing here treats the codes as bit
     * flags.
     */
    public static final int EDIT_BOTH = 3;
    public static final String ACTION= "action";

    public static final String LICENSE_PLATE = "license_plate";
    public static final String CREDIT_CARD_NUMBER= "credit_card_number";
    public static final String EXPIRE_DATE = "expire_date";
    public static final String CVV = "cvv";




}
