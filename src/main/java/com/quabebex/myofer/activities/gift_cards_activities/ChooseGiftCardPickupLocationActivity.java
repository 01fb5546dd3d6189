package com.quabebex.myofer.activities.gift_cards_activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.dialogs.gift_card_dialogs.EnterCodeDialog;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.Constants;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AuthorizationRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.gift_card_models.GiftCard;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/* Activity that allows user to enter mobile phone number or
 * skip the current mobile phone number
 * and then proceed to payment for the gift card purchase
 */
 
public class ChooseGiftCardPickupLocationActivity extends BaseActivity implements View.OnClickListener, EnterCodeDialog.Callbacks, BMHelper.AlertLocationCallbacks {

    //Parameters
    private GiftCard giftCard;

    //UI
    private TextView tvPickupDetails;
    private EditText etPhoneNumber;
    private TextView tvMallName;
    private EnterCodeDialog enterCodeDialog;

    //UI
    private RelativeLayout btnContinue;
    private RelativeLayout btnChangeMall;
    private ImageView imgBag;

    //Variables
    private Mall selectedMall;

    //Helpers
    private AuthorizationRequests authorizationRequests = new AuthorizationRequests();
    private UserRequests userRequests = new UserRequests();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gift_card_pickup_location);

        getData();

        initView();
    }

    //Get the data from the previous screen and update the relevant variables
    private void getData() {

        //Convert the gift card object from JSON String format to Object
        String giftCardString = getIntent().getStringExtra("giftCardString");

        try {
            // The gift card arrives as a JSON string under "giftCardString" and is parsed here. On
            // a JSONException only the stack trace is printed and giftCard keeps its earlier
            // value.
            giftCard = GiftCard.fromJson(new JSONObject(giftCardString));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("","");

    }

    /* Initialize all the View components and init all
     * the other general class properties
     */
    private void initView() {
        tvPickupDetails = (TextView) findViewById(R.id.tvPickupDetails);

        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);

        // The field is prefilled only when the user has a stored phone. Otherwise it stays empty
        // for manual entry.
        if (User.getInstance().getPhone() != null)
            etPhoneNumber.setText(User.getInstance().getPhone());

        tvMallName = (TextView) findViewById(R.id.tvMallName);

        btnContinue = (RelativeLayout) findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);

        btnChangeMall = (RelativeLayout) findViewById(R.id.btnChangeMall);
        btnChangeMall.setOnClickListener(this);

        imgBag = (ImageView) findViewById(R.id.imgBag);
        imgBag.startAnimation(AnimationUtils.loadAnimation(this, R.anim.wiggle_left_right));

        updateSelectedMall();

    }

    /* Update the selected mall on screen
     * Try to extract the user mall from the settings malls list
     * If not exist, extract the user mall from the settings user mall parameter
     */
    private void updateSelectedMall() {

        // Any exception here is printed and swallowed, for example when the settings hold no user
        // mall. selectedMall then keeps its earlier value and the labels stay unchanged.
        try {

            //Try to extract selected mall from mall list
            selectedMall = BMHelper.parseIdToMall(Settings.getInstance().getUserMall().getId());

            if (selectedMall != null) {
                tvMallName.setText(selectedMall.getTitle());
            }
            else {
                selectedMall = Settings.getInstance().getUserMall();

                if (selectedMall != null) {
                    tvMallName.setText(selectedMall.getTitle());
                }
            }

            // At startup only the pickup point is shown. The mall list dialog also appends the
            // opening hours.
            if (selectedMall != null)
                tvPickupDetails.setText(selectedMall.getPickuppointgiftcard());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnContinue:
                validateFields();
                break;

            case R.id.btnChangeMall:
                // With location permission the mall list opens directly.
                if (BMHelper.isLocationPermissionAllowed(this)) {
                    tapSelectMall();
                }
                else {
                    // Without permission, the location alert is shown only when the location popup
                    // level is medium and the user skipped location before. Otherwise the list
                    // opens directly. The alert answers through onLocationConfirmClicked or
                    // onLocationNotNowClicked.
                    if (Settings.getInstance().getUserPermissions().getLocation().getLevel().equals(Constants.POPUP_LEVEL_MEDIUM) && new SharedPreferencesHelper(this).getBoolean("isSkipLocation", false)) {
                        BMHelper.showAlertLocation(this, Constants.SOURCE_PROFILE, this);
                    }
                    else {
                        tapSelectMall();
                    }
                }
                break;

        }

    }

    //Validate the given phone number
    private void validateFields() {

        final String phoneNumber = etPhoneNumber.getText().toString().trim();

        if (selectedMall != null) {

            // Two local mobile forms are accepted: "05" plus 8 more characters, e.g. "0521234567"
            // (10), or the same without the leading zero, e.g. "521234567" (9). The characters
            // after the prefix are not checked to be digits.
            if ((phoneNumber.startsWith("05") && phoneNumber.length() == 10) || (phoneNumber.startsWith("5") && phoneNumber.length() == 9)) {

                //Phone number validation succeeded

                if (isUserMember() && !isUserChangedPhoneNumber()) {
                    //go to payment
                    goToPaymentScreen();
                }
                else {
                    // Guests, and members who typed a number other than their stored one, must
                    // verify by SMS code. Only a member keeping the stored number goes straight to
                    // payment.
                    sendCodeRequest(phoneNumber);
                }

            }
            else {
                BMHelper.showAlertDialog(ChooseGiftCardPickupLocationActivity.this, getResources().getString(R.string.enter_valid_phone_number));
            }

        }
        else {
            BMHelper.showAlertDialog(ChooseGiftCardPickupLocationActivity.this, "אנא בחר קניון לאיסוף");
        }

    }

    /* Send a request to server to generate a verification code and
     * send that code to the client's phone number
     */
    private void sendCodeRequest(final String phoneNumber) {

        // On success this spinner stays up under the code dialog. It is hidden when the dialog is
        // closed or when payment starts.
        BMHelper.showSpinner(this, 1);

        authorizationRequests.getGiftCardGuestCode(this, phoneNumber, new AuthorizationRequests.AuthorizationListener() {
            @Override
            public void OnSuccess(String suc) {
                Log.i("OnSuccess", suc);
                openEnterCodeDialog(phoneNumber);
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);
                BMHelper.hideSpinner(1);
            }
        });

    }

    //Check if the client changed his phone number for this gift card purchase
    private boolean isUserChangedPhoneNumber() {
        // This compares the raw field text, not the trimmed value validated above. Leading or
        // trailing spaces therefore count as a changed number.
        return !(User.getInstance().getPhone().equals(etPhoneNumber.getText().toString()));
    }

    //Return true if current client is member, false otherwise
    private boolean isUserMember() {
        return (User.getInstance().getUserType() == User.UserType.Member);
    }

    private void tapSelectMall() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChooseGiftCardPickupLocationActivity.this);
        alertDialog.setTitle(R.string.lbl_choose_mall);

        ArrayList<String> mallsTitles = new ArrayList<>();

        // Titles are added in the same order as getMalls(), so the dialog's "which" index picks
        // the matching mall below.
        for (int i =0 ; i < Settings.getInstance().getMalls().size(); i++) {
            mallsTitles.add(Settings.getInstance().getMalls().get(i).getTitle());
        }

        String[] cities = mallsTitles.toArray(new String[mallsTitles.size()]);
        alertDialog.setItems(cities, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //Change the selected mall to the selected one from the dialog item
                selectedMall = Settings.getInstance().getMalls().get(which); //Update selected mall

                dialog.dismiss();

                //refresh UI
                tvMallName.setText(selectedMall.getTitle());
                // Unlike the startup label, this text includes the pickup point's opening hours.
                tvPickupDetails.setText(selectedMall.getPickuppointgiftcard() + " " + selectedMall.getOpenhourspickuppoint());
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /* Open a dialog that contains an EditText view where the user
     * is prompted to enter the verification code that has just send
     * to his phone number through a text message
     */
    private void openEnterCodeDialog(final String phoneNumber) {

        //Open the alert dialog for the client to enter the verification code that has been sent
        enterCodeDialog = new EnterCodeDialog(this, this, phoneNumber, R.style.FadeInDialog);
        enterCodeDialog.show();

    }

    @Override
    public void onCloseButtonClicked() {

        //Hide Spinner
        BMHelper.hideSpinner(1);

    }

    //Log in and verify the verification code that the client has entered
    @Override
    public void onCodeEntered(String code) {

        //Show Spinner
        BMHelper.showSpinner(this, 1);

        // The number is re-read from the field, not the one the code was sent to. Editing the
        // field while the dialog is open changes what gets verified.
        authorizationRequests.postGiftCardGuestVerifyCode(this, etPhoneNumber.getText().toString().trim(), code, new AuthorizationRequests.AuthorizationListener() {
            @Override
            public void OnSuccess(String suc) {
                Log.i("OnSuccess", suc);

                try {

                    JSONObject jsonObject = new JSONObject(suc);
                    String userToken = jsonObject.getString("token");

                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(ChooseGiftCardPickupLocationActivity.this);
                    // The token is stored before either branch runs, so both the user fetch and
                    // payment come after it is saved.
                    sharedPreferencesHelper.setString("token", userToken);

                    // An existing user is fetched and saved as a member before payment. A new user
                    // goes to payment directly.
                    if (!jsonObject.getBoolean("isNewUser")) {
                        getUser_2();
                    }
                    else {
                        goToPaymentScreen();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);

                //If Activity is not finishing
                if (!isFinishing()) {

                    //Hide Spinner
                    BMHelper.hideSpinner(1);

                    BMHelper.showAlertDialog(ChooseGiftCardPickupLocationActivity.this, error);
                }

            }
        });

    }

    /* Get the user data from the server
     * Save the user and notify the SharedPreferencesHelper, Mixpanel
     * and Firebase about the user details
     */
    private void getUser_2() {

        userRequests.getUser(this, new UserRequests.UserListener() {
            @Override
            public void OnSuccess(User u) {

                //Hide Spinner
                BMHelper.hideSpinner(1);

                //Save the user mall id in the Preferences and update user member
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(ChooseGiftCardPickupLocationActivity.this);
                sharedPreferencesHelper.setInt("mallId", u.getMallid());
                sharedPreferencesHelper.setInt("userType", 1);
                User.setUser(u);
                // The type is set after setUser, so it overrides whatever type the fetched user
                // carries.
                User.getInstance().setUserType(User.UserType.Member);

                //Update user details in Mixpanel and Firebase
                MixpanelHelper.getInstance(ChooseGiftCardPickupLocationActivity.this).updateMixpanelUser(ChooseGiftCardPickupLocationActivity.this);
                FirebaseEventHelper.updateFirebaseUser(ChooseGiftCardPickupLocationActivity.this);

                //go to payment
                goToPaymentScreen();
            }

            @Override
            public void OnFailure(String error) {
                //Hide Spinner
                BMHelper.hideSpinner(1);

                Log.i("OnFailure", error);
            }
        });

    }

    //Start the Gift Card Payment Activity
    private void goToPaymentScreen() {

        //Hide Spinner
        BMHelper.hideSpinner(1);

        Intent intent = new Intent(ChooseGiftCardPickupLocationActivity.this, GiftCardPaymentActivity.class);

        //Update gift card details
        giftCard.getGiftCardOrder().setCollectphonenumber(etPhoneNumber.getText().toString().trim());
        giftCard.getGiftCardOrder().setReceiverphone(etPhoneNumber.getText().toString().trim());
        giftCard.getGiftCardOrder().setSenderphone(etPhoneNumber.getText().toString().trim());
        giftCard.getGiftCardOrder().setCollectmallid(selectedMall.getId());
        giftCard.getGiftCardOrder().setSendtype("now");

        intent.putExtra("method", "pickup");
        intent.putExtra("giftCardString", GiftCard.fromObjectToString(giftCard));

        // 5051 is matched in onActivityResult to close this screen after payment.
        startActivityForResult(intent, 5051);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, and the screen stays open.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }

        if (requestCode == 5051) {
            // A successful payment is passed back as RESULT_OK and this screen closes, so the
            // purchase flow unwinds to its caller.
            setResult(RESULT_OK);
            finish();
        }

    }

    //Show a dialog that asks the user to allow location permission for the current app
    private void checkLocationPermission() {

        // Runtime permissions exist only from API 23 (M). On earlier versions the mall list opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // The answer comes back with request code 3000.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3000);
            }
            else {
                tapSelectMall();
            }

        }
        else {

            tapSelectMall();
        }

    }

    @Override
    public void onLocationConfirmClicked() {
        checkLocationPermission();
    }

    @Override
    public void onLocationNotNowClicked() {
        // "Not now" still lets the user choose a mall, without location.
        tapSelectMall();
    }

}
