/*
 * Holds card-payment form data: holder identity, expiry, name, contact details, full number, CVV
 * and last four digits. It also records whether to save the card and whether a stored token
 * exists. There is no parsing or validation; callers set each field and read it back.
 */
package com.quabebex.myofer.models.gift_card_models;

public class CreditCard {

    /**
     * Every text field starts as an empty string, so a getter returns an empty string rather than
     * null until a setter stores something else. A setter given null will store null.
     */
    private String identityNumber = "", creditCardDateExpire = "", creditCardFirstName = "",
            phone = "", email = "", creditCardNumber = "", creditCardCVV = "";
    private boolean saveCard;
    private boolean hasCreditCardToken;
    /**
     * Kept apart from creditCardNumber, and nothing here derives one from the other, so both must
     * be set when both are needed.
     */
    private String creditCardFourDigits = "";

    public boolean isHasCreditCardToken() {
        return hasCreditCardToken;
    }

    public void setHasCreditCardToken(boolean hasCreditCardToken) {
        this.hasCreditCardToken = hasCreditCardToken;
    }

    public boolean isSaveCard() {
        return saveCard;
    }

    public void setSaveCard(boolean saveCard) {
        this.saveCard = saveCard;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getCreditCardDateExpire() {
        return creditCardDateExpire;
    }

    public void setCreditCardDateExpire(String creditCardDateExpire) {
        this.creditCardDateExpire = creditCardDateExpire;
    }

    public String getCreditCardFirstName() {
        return creditCardFirstName;
    }

    public void setCreditCardFirstName(String creditCardFirstName) {
        this.creditCardFirstName = creditCardFirstName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getCreditCardCVV() {
        return creditCardCVV;
    }

    public void setCreditCardCVV(String creditCardCVV) {
        this.creditCardCVV = creditCardCVV;
    }

    public String getCreditCardFourDigits() {
        return creditCardFourDigits;
    }

    public void setCreditCardFourDigits(String creditCardFourDigits) {
        this.creditCardFourDigits = creditCardFourDigits;
    }
}
