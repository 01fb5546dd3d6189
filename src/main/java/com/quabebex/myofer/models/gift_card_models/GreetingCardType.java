package com.quabebex.myofer.models.gift_card_models;

import java.util.ArrayList;

/**
 * One entry of the settings "greetingcardtypes" array, built by Gson in MallRequests. Field names
 * are the JSON keys. A type with no "greetingcardtemplates" key has a null list.
 */
public class GreetingCardType {
    private int id;
    private String name;
    private ArrayList<GreetingCardTemplate> greetingcardtemplates;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<GreetingCardTemplate> getGreetingcardtemplates() {
        return greetingcardtemplates;
    }

    /**
     * A ready-made blessing offered for this type, such as {"id": 1, "blessingtext": "..."}.
     */
    public static class GreetingCardTemplate {
        private String blessingtext;

        public String getBlessingtext() {
            return blessingtext;
        }
    }
}
