package com.quabebex.myofer.models.gift_card_models;

/**
 * One entry of the settings "greetingcardimages" array, built by Gson in MallRequests. image is
 * the background's URL.
 */
public class GreetingCardImage {
    private String image;

    public String getImage() {
        return image;
    }
}
