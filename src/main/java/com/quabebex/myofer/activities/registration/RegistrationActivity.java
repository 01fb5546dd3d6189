/*
 * Runs the sign-up screen, where the user enters a name, email, gender, mall, an optional licence
 * plate and accepts the terms, possibly after pre-filling from a Facebook profile. Taps go through
 * onClick: gender and terms taps update flags and the draft user, and the send tap validates,
 * copies the trimmed fields into that user, and posts them as JSON. On success the returned token
 * is stored and the account is fetched back, which replaces the shared User singleton, sets the
 * user's mall in Settings and fires the analytics updates. The Facebook path needs facebookLogin
 * to create the callback manager before onActivityResult forwards the login result and requests
 * the Graph profile.
 */
package com.quabebex.myofer.activities.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.fragments.WebViewActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AuthorizationRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One request helper serves both steps: creating the account in postUser and reading it back
     * in fetchUser.
     */
    private UserRequests userRequests = new UserRequests();
    private RelativeLayout btnConnectFB, btnChangeMall, btnFemale, btnMale, btnSend;
    private ImageView imgMaleBg, imgFemaleBg, btnTerms;
    private EditText etFirstName, etLastName, etMail, etLicensePlate;
    private TextView tvMallName, lblTerms;
    /**
     * Draft user filled by gender taps, Facebook data and validateData, and read by postUser; it
     * is separate from the User singleton that fetchUser replaces.
     */
    private User user;
    /**
     * Stays null until parseMallName finds the user's mall or a mall is picked in the dialog;
     * validateData refuses to pass while it is null, so postUser can read its id.
     */
    private Mall currentMall;

    /**
     * Created only by facebookLogin; onActivityResult forwards results to it.
     */
    private CallbackManager callbackManager;
    /**
     * Read by tapGender to choose between "M" and "F"; it must be set before each tapGender call.
     */
    private boolean isMale = false;
    /**
     * Toggled only by tapTerms and required to be true by validateData.
     */
    private boolean isTermsChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        MixpanelHelper.getInstance(this).track("view registration");
        initView();
    }

    /**
     * The draft user is created before anything else so that later gender taps and Facebook data
     * have an object to write into.
     */
    private void initView() {
        user = new User();
        lblTerms = (TextView) findViewById(R.id.lblTerms);
        // lblTerms must be looked up first because createTermsSpanString sets its text and
        // movement method.
        createTermsSpanString();

        etLicensePlate = (EditText) findViewById(R.id.etLicensePlate);
        btnConnectFB = (RelativeLayout) findViewById(R.id.btnConnectFB);
        btnConnectFB.setOnClickListener(this);
        btnChangeMall = (RelativeLayout) findViewById(R.id.btnChangeMall);
        btnChangeMall.setOnClickListener(this);
        btnFemale = (RelativeLayout) findViewById(R.id.btnFemale);
        btnFemale.setOnClickListener(this);
        btnMale = (RelativeLayout) findViewById(R.id.btnMale);
        btnMale.setOnClickListener(this);
        imgFemaleBg = (ImageView) findViewById(R.id.imgFemaleBg);
        imgMaleBg = (ImageView) findViewById(R.id.imgMaleBg);
        btnSend = (RelativeLayout) findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        btnTerms = (ImageView) findViewById(R.id.btnTerms);
        btnTerms.setOnClickListener(this);
        tvMallName = (TextView) findViewById(R.id.tvMallName);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etMail = (EditText) findViewById(R.id.etMail);

        // Runs last because it writes to tvMallName, which must already be looked up.
        parseMallName();
    }

    /**
     * Builds the acceptance label from three strings, the last two joined by a fixed connecting
     * letter, and makes the terms and privacy words tappable. With parts "A", "T" and "P" the text
     * is "A T וP"; indexOf("T") gives 2, so the span covers 2 to 3. indexOf takes the first
     * occurrence, so if the terms word also appears inside the first string, the span lands on
     * that earlier text.
     */
    private void createTermsSpanString() {
        String lblShortTerms = String.format("%s %s ו%s", getString(R.string.lbl_accept_terms), getString(R.string.lbl_terms), getString(R.string.lbl_privacy));
        SpannableStringBuilder ssb = new SpannableStringBuilder(lblShortTerms);

        ClickableSpan termsClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // Any exception from the link lookup or the launch is caught and printed, so a
                    // tap then does nothing visible.
                    String link = Settings.getInstance().getLinkByType("terms").getLink();
                    Intent intent = new Intent(RegistrationActivity.this, WebViewActivity.class);
                    // The link is handed to WebViewActivity under the "url" extra; the privacy
                    // span below follows the same pattern.
                    intent.putExtra("url", link);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    String link = Settings.getInstance().getLinkByType("privacy").getLink();
                    Intent intent = new Intent(RegistrationActivity.this, WebViewActivity.class);
                    intent.putExtra("url", link);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        ssb.setSpan(termsClickSpan, lblShortTerms.indexOf(getString(R.string.lbl_terms)), lblShortTerms.indexOf(getString(R.string.lbl_terms))+ getString(R.string.lbl_terms).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyClickSpan, lblShortTerms.indexOf(getString(R.string.lbl_privacy)), lblShortTerms.indexOf(getString(R.string.lbl_privacy))+ getString(R.string.lbl_privacy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lblTerms.setText(ssb);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod; without it
        // the spans render but do nothing.
        lblTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Looks for the Settings mall whose id equals the stored user mall and shows its title. Any
     * exception, such as missing malls or user mall, is caught, leaving currentMall null so
     * validateData will require a choice through tapSelectMall.
     */
    private void parseMallName() {
        try {
            for(int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
                Mall mall = Settings.getInstance().getMalls().get(i);
                // currentMall is assigned only on a match, so it holds the user's mall, and that
                // mall's id is what postUser sends.
                if(mall.getId() == Settings.getInstance().getUserMall().getId()) {
                    currentMall = mall;
                    tvMallName.setText(currentMall.getTitle());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is shown at a
     * time. The licence plate is optional: after trimming, an empty value passes, one to four
     * characters fail and five or more pass; for example "12 3" has length 4 and is rejected. On
     * success the trimmed texts are copied into user, while gender was already set by tapGender or
     * the Facebook data.
     */
    private boolean validateData() {
        String message = null;
        if(BMHelper.isEmpty(etFirstName)) {
            message = "אנא מלא שם פרטי";
        } else if(BMHelper.isEmpty(etLastName)) {
            message = "אנא מלא שם משפחה";
        } else if(!BMHelper.isEmailValid(etMail.getText().toString())) {
            message = "אנא מלא אימייל תקין";
        } else if(user.getGender() == null) {
            message = "אנא בחר מין";
        } else if(!isTermsChecked) {
            message = "אנא אשר תנאי שימוש";
        } else if(currentMall == null) {
            message = getString(R.string.lbl_choose_mall);
        } else if (etLicensePlate.getText().toString().trim().length() > 0 && etLicensePlate.getText().toString().trim().length() < 5) {
            message = getResources().getString(R.string.car_number_invalid_message);
        }

        if(message == null) {
            user.setFirstname(etFirstName.getText().toString().trim());
            user.setLastname(etLastName.getText().toString().trim());
            user.setEmail(etMail.getText().toString().trim());
            user.setLicenseplate(etLicensePlate.getText().toString().trim());
            return true;
        } else {
            // A failure is both sent to Mixpanel and shown to the user in a dialog.
            mixPanelSetError(message);
            BMHelper.showAlertDialog(this, message);
            return false;
        }
    }

    /**
     * Copies the Facebook-filled draft user into the form, showing a null email as an empty field.
     * When a gender is known, isMale is derived from it and tapGender re-applies it so the
     * highlight matches; a gender other than "M" is shown and stored as "F".
     */
    private void setData() {
        etFirstName.setText(user.getFirstname());
        etLastName.setText(user.getLastname());
        etMail.setText(user.getEmail() == null ? "" : user.getEmail());

        if(user.getGender() != null) {
            isMale = user.getGender().equals("M");
            tapGender();
        }
    }

    /**
     * Runs after the token is stored. Spinner 1 is shown here and hidden on both callbacks. On
     * success the fetched user becomes the singleton and is marked Member, and the Settings mall
     * with a matching id becomes the user mall; the loop does not break, so the last match wins.
     * Analytics updates follow, and the welcome message closes the flow.
     */
    private void fetchUser() {
        BMHelper.showSpinner(this, 1);
        userRequests.getUser(this, new UserRequests.UserListener() {
            @Override
            public void OnSuccess(User user) {
                User.setUser(user);
                User.getInstance().setUserType(User.UserType.Member);
                for(int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
                    if(user.getMallid() == Settings.getInstance().getMalls().get(i).getId()) {
                        Settings.getInstance().setUserMall(Settings.getInstance().getMalls().get(i));
                    }
                }
                MixpanelHelper.getInstance(RegistrationActivity.this).updateMixpanelUser(RegistrationActivity.this);
                FirebaseEventHelper.updateFirebaseUser(RegistrationActivity.this);

                // Report the registration to AppsFlyer
                try {
                    String userGuid = User.getInstance().getGuid();
                    Map<String, Object> eventValue = new HashMap<>();
                    eventValue.put("user", userGuid);
                    AppsFlyerLib.getInstance().logEvent(RegistrationActivity.this, "register", eventValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result is ignored because both callbacks of postFirstAppdate are empty.
                postFirstAppdate();
                BMHelper.hideSpinner(1);
                BMHelper.showUserMessage(RegistrationActivity.this, R.drawable.hello, getResources().getString(R.string.lbl_welcome), getResources().getString(R.string.lbl_welcome_button), 2);
            }

            @Override
            public void OnFailure(String error) {
                // The token is already stored by this point; a failed fetch only logs the error
                // and hides the spinner, leaving the screen open.
                Log.i("OnFailure", error);

                BMHelper.hideSpinner(1);
            }
        });
    }

    /**
     * Posts to "users/firstappdate" with no body; both listener methods are empty, so success and
     * failure look the same to the caller.
     */
    private void postFirstAppdate() {
        NetworkManager.getInstance().post("users/firstappdate", null, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {

            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * Call only after validateData returns true, since it reads currentMall's id and the fields
     * copied into user. Coordinates come from stored strings and default to 0.0 when never saved.
     */
    private void postUser() {
        final SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);

        double userLat  = Double.parseDouble(sharedPreferencesHelper.getString("userLat", "0.0"));
        double userLng = Double.parseDouble(sharedPreferencesHelper.getString("userLng", "0.0"));

        JSONObject data = new JSONObject();
        try {
            data.put("firstName", user.getFirstname());
            data.put("lastName", user.getLastname());
            data.put("email", user.getEmail());
            data.put("gender", user.getGender());
            data.put("mallId", currentMall.getId());
            // A missing Facebook id or image URL is sent as an empty string, so manual sign-ups
            // still carry both keys.
            data.put("facebookId", user.getFacebookid() == null ? "" : user.getFacebookid());
            data.put("imageUrl", user.getImageurl() == null ? "" : user.getImageurl());
            data.put("latitude", userLat);
            data.put("longitude", userLng);
            // Read again from the field, trimmed the same way validateData stored it on user.
            data.put("licenseplate", etLicensePlate.getText().toString().trim());

            userRequests.postUser(this, data, new AuthorizationRequests.AuthorizationListener() {
                @Override
                public void OnSuccess(String accessToken) {
                    // The token and user type 1 are saved before fetchUser runs.
                    sharedPreferencesHelper.setString("token", accessToken);
                    sharedPreferencesHelper.setInt("userType", 1);

                    fetchUser();
                }

                @Override
                public void OnFailure(String error) {
                    // Skips the dialog when the activity is already finishing, since showing a
                    // dialog on a finishing activity can fail.
                    if(!isFinishing()) {
                        BMHelper.showAlertDialog(RegistrationActivity.this, error);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by view id. The gender buttons set isMale before calling tapGender, which reads
     * it. The send button posts, and tracks the click, only when validateData passes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChangeMall:
                tapSelectMall();
                break;
            case R.id.btnConnectFB:
                MixpanelHelper.getInstance(this).track("click facebook registration ");
                FirebaseEventHelper.logEvent(this, "click_facebook_registration", null);
                facebookLogin();
                break;
            case R.id.btnFemale:
                isMale = false;
                tapGender();
                break;
            case R.id.btnMale:
                isMale = true;
                tapGender();
                break;
            case R.id.btnSend:
                if(validateData()) {
                    MixpanelHelper.getInstance(this).track("click registration");
                    postUser();
                }
                break;
            case R.id.btnTerms:
                tapTerms();
                break;
        }
    }

    /**
     * Each tap creates a new CallbackManager, replacing the previous one, and asks for the
     * public_profile and email read permissions. These callbacks only log; the profile itself is
     * loaded in onActivityResult once an access token exists.
     */
    private void facebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("facebookLogin", "onSuccess");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }
    
    /**
     * The dialog's items are listed in the same order as the Settings mall list, so the tapped
     * index maps straight back through get(item). A pick overrides any mall found by
     * parseMallName; a NullPointerException while building the list is caught and no dialog
     * appears.
     */
    private void tapSelectMall() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.lbl_choose_mall);

            ArrayList<String> arrMallName = new ArrayList<>();
            for (int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
                arrMallName.add(Settings.getInstance().getMalls().get(i).getTitle());
            }

            builder.setItems(arrMallName.toArray(new String[arrMallName.size()]), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    currentMall = Settings.getInstance().getMalls().get(item);
                    dialog.dismiss();
                    tvMallName.setText(currentMall.getTitle());
                }
            });
            AlertDialog chooseMallDialog = builder.create();
            chooseMallDialog.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag and the checkbox image change together so that the picture always matches what
     * validateData will check.
     */
    private void tapTerms() {
        if(isTermsChecked) {
            isTermsChecked = false;
            btnTerms.setBackgroundResource(R.drawable.img_uncheck);
        } else {
            isTermsChecked = true;
            btnTerms.setBackgroundResource(R.drawable.img_check);
        }
    }

    /**
     * Highlights the chosen gender, hides the other, and writes "M" or "F" into user, the value
     * validateData checks for null and postUser sends.
     */
    private void tapGender() {
        if(!isMale) {
            imgMaleBg.setVisibility(View.GONE);
            imgFemaleBg.setVisibility(View.VISIBLE);
            user.setGender("F");
        } else {
            imgMaleBg.setVisibility(View.VISIBLE);
            imgFemaleBg.setVisibility(View.GONE);
            user.setGender("M");
        }
    }

    /**
     * Acts only when result data is present: it forwards the result to callbackManager and, if a
     * Facebook access token exists, requests the profile asynchronously. Any exception, including
     * one from callbackManager, is caught and printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            try {
                callbackManager.onActivityResult(requestCode, resultCode, data);
                if (AccessToken.getCurrentAccessToken() != null) {
                    GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    if (object != null) {
                                        try {
                                            // first_name, last_name and id must be present,
                                            // because getString throws for a missing key; values
                                            // already set before the throw stay on user, but
                                            // setData is skipped.
                                            user.setFirstname(object.getString("first_name"));
                                            user.setLastname(object.getString("last_name"));
                                            user.setFacebookid(object.getString("id"));
                                            if (object.has("email")) {
                                                user.setEmail(object.getString("email"));
                                            }
                                            if (object.has("gender")) {
                                                // Only "male" maps to "M"; any other value maps to
                                                // "F", and a missing gender leaves the current one
                                                // untouched.
                                                if(object.getString("gender").equals("male")) {
                                                    user.setGender("M");
                                                } else {
                                                    user.setGender("F");
                                                }
                                            }
                                            if (object.has("picture")) {
                                                // The URL is read from the picture.data.url path;
                                                // email and picture are optional and only applied
                                                // when present.
                                                user.setImageurl(object.getJSONObject("picture").getJSONObject("data").getString("url"));
                                            }
                                            setData();
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            });
                    Bundle requestData = new Bundle();
                    // Asks Graph for the profile fields used above, with the picture in its large
                    // size.
                    requestData.putString("fields", "id, name, first_name, last_name, picture.type(large), email , gender");
                    request.setParameters(requestData);
                    request.executeAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Instead of the default back behaviour, opens PhoneAuthorizationActivity and finishes this
     * screen so it is not left on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PhoneAuthorizationActivity.class));
        finish();
    }

    /**
     * Sends the validation message as the "error" property of a "view registration error" event; a
     * JSONException only prints its trace.
     */
    private void mixPanelSetError(String errorMessage) {
        JSONObject params = new JSONObject();
        try {
            params.put("error", errorMessage);
            MixpanelHelper.getInstance(this).trackWithProperties("view registration error", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
