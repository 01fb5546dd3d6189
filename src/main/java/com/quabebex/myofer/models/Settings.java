/*
 * Keeps app-wide configuration in one shared object that is created on first use. It holds the
 * mall list, the user's mall, permissions, typed links, greeting-card types and images,
 * feature-availability flags and two UI-state flags. Nothing here loads data: other code fills the
 * lists through the setters. The lookup methods then scan whatever list was last set, linearly, by
 * id, type or image URL, so they find entries only after the matching setter has run.
 */
package com.quabebex.myofer.models;

import com.quabebex.myofer.models.gift_card_models.GreetingCardImage;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;

import java.util.ArrayList;

public class Settings {

    /**
     * Created by the first getInstance call and never cleared in this class, so it lives for the
     * whole process.
     */
    private static Settings instance = null;
    private ArrayList<Mall> malls;
    private Mall userMall;
    private UserPermissions userPermissions;
    private ArrayList<OferLink> links;
    private ArrayList<GreetingCardType> greetingTypes;
    private ArrayList<GreetingCardImage> greetingCardImages;
    private boolean giftcardAvailable;
    private boolean myParkingAvailable;
    private boolean infuseAvailable;
    private boolean closedForYouButton = false;
    private boolean didAnimateSalesForYou = false;


    /**
     * The first call builds an object whose lists are all null and whose flags are all false;
     * every later call returns that same object.
     */
    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }


    public boolean didAnimateSalesForYou() {
        return didAnimateSalesForYou;
    }

    public void setDidAnimateSalesForYou(boolean didAnimateSalesForYou) {
        this.didAnimateSalesForYou = didAnimateSalesForYou;
    }

    public boolean isClosedForYouButton() {
        return closedForYouButton;
    }

    public void setClosedForYouButton(boolean closedForYouButton) {
        this.closedForYouButton = closedForYouButton;
    }

    public boolean isGiftcardAvailable() {
        return giftcardAvailable;
    }

    public void setGiftcardAvailable(boolean giftcardAvailable) {
        this.giftcardAvailable = giftcardAvailable;
    }

    public boolean isMyParkingAvailableAvailable() {
        return myParkingAvailable;
    }

    public void setMyParkingAvailableAvailable(boolean myParkingAvailable) {
        this.myParkingAvailable = myParkingAvailable;
    }

    public boolean isInfuseAvailable() {
        return infuseAvailable;
    }

    public void setInfuseAvailable(boolean infuseAvailable) {
        this.infuseAvailable = infuseAvailable;
    }

    public ArrayList<Mall> getMalls() {
        return malls;
    }

    public void setMalls(ArrayList<Mall> malls) {
        this.malls = malls;
    }

    public Mall getUserMall() {
        return userMall;
    }

    public void setUserMall(Mall userMall) {
        this.userMall = userMall;
    }

    public UserPermissions getUserPermissions() {
        return userPermissions;
    }

    public void setUserPermissions(UserPermissions userPermissions) {
        this.userPermissions = userPermissions;
    }

    public ArrayList<OferLink> getLinks() {
        return links;
    }

    public void setLinks(ArrayList<OferLink> links) {
        this.links = links;
    }

    public ArrayList<GreetingCardType> getGreetingTypes() {
        return greetingTypes;
    }

    /**
     * Returns the first type whose id matches, or null when none does. greetingTypes must already
     * be set, because the loop reads its size without a null check.
     */
    public GreetingCardType getGreetingCardTypeById(int greetingId) {
        for (int i = 0; i < greetingTypes.size(); i++) {
            if (greetingTypes.get(i).getId() == greetingId)
                return greetingTypes.get(i);
        }
        return null;
    }

    public void setGreetingTypes(ArrayList<GreetingCardType> greetingTypes) {
        this.greetingTypes = greetingTypes;
    }

    public ArrayList<GreetingCardImage> getGreetingCardImages() {
        return greetingCardImages;
    }

    public void setGreetingCardImages(ArrayList<GreetingCardImage> greetingCardImages) {
        this.greetingCardImages = greetingCardImages;
    }

    /**
     * Returns the first link whose type equals the argument. Any exception, such as links not yet
     * set or a null type, is printed and yields null, the same result as no match.
     */
    public OferLink getLinkByType(String type) {
        try {
            for (int i = 0; i < links.size(); i++) {
                if (type.equals(links.get(i).getType()))
                    return links.get(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Mall getMallByMallId(int mallId) {
        // Treats a null list as no malls, so a lookup made before setMalls returns null rather
        // than throwing.
        if (malls != null) {
            for (int i = 0; i < malls.size(); i++) {
                if (malls.get(i).getId() == mallId)
                    return malls.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the index of the first image whose URL equals the argument. With no match it falls
     * back to 0, the same result as a match on the first image. greetingCardImages must be set,
     * and each entry needs a non-null image.
     */
    public int getGreetingImagePositionByUrl(String greetingCardEventBackgroundUrl) {
        for (int i = 0; i < greetingCardImages.size(); i++) {
            if (greetingCardImages.get(i).getImage().equals(greetingCardEventBackgroundUrl))
                return i;
        }
        return 0;
    }
}
