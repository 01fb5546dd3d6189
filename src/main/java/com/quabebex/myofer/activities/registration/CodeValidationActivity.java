/*
 * Collects a four-digit SMS verification code and posts it with the phone number for verification.
 * The code is typed on an on-screen keypad or delivered by SmsObservable. The shared field code is
 * filled by the keypad and by the SMS observer registered in onCreate, and initView submits it if
 * it arrived early. A new user makes the screen finish with result 777. For an existing user, the
 * token and userType are stored, then getUser_2 loads the user, updates analytics, posts
 * firstappdate, optionally parses the mall, logs a login event and finishes with RESULT_OK.
 * onDestroy clears the observable's observers.
 */
package com.quabebex.myofer.activities.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AuthorizationRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.sms.SmsObservable;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeValidationActivity extends BaseActivity implements View.OnClickListener {

    private SharedPreferencesHelper sharedPreferencesHelper;
    private UserRequests userRequests = new UserRequests();
    private AuthorizationRequests authorizationRequests = new AuthorizationRequests();

    private RelativeLayout btnSend;
    private TextView tvCode;
    private TextView tvPhoneNumber;

    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView btn4;
    private TextView btn5;
    private TextView btn6;
    private TextView btn7;
    private TextView btn8;
    private TextView btn9;
    private TextView btn0;
    private RelativeLayout btnX;
    private TextView btnSendAgain;
    /**
     * Digits entered so far. Keypad input caps it at four characters, but an SMS value replaces it
     * whole with no length check.
     */
    private String code = "";

    private String phoneNumber;
    private String invitationCode;
    /**
     * Taken from the verify response's "isNewUser" field.
     */
    private boolean isNewUser = false;
    /**
     * When true, getUser_2 skips BMHelper.parseMall.
     */
    private boolean retainMall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_validation);
        //here we've got the retain mall param from the intent
        try {
            // Defaults to false when the extra is absent.
            retainMall = getIntent().getBooleanExtra("retainMall", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Receiving validation sms: ************************************************************************************************:
        SmsObservable.getInstance().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The observed argument replaces any digits already typed rather than appending to
                // them.
                code = String.valueOf(arg);
                if (tvCode != null) {
                    tvCode.setText(code);
                    mixPanelSetCode();
                    firebaseSetCode();
                    postVerify(code);
                }
            }
        });

        MixpanelHelper mixpanelHelper = MixpanelHelper.getInstance(this);
        // Counted once per creation, while the Firebase screen view in onResume fires each time
        // the screen returns to the foreground.
        mixpanelHelper.track("view_phone_verification");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseEventHelper.trackScreenView(this, "phone_verification_screen");
    }

    private void initView() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        // phoneNumber must be non-null with at least three characters, or the substring calls
        // below throw. For example, "1234567890" is shown as "123-4567890".
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        invitationCode = getIntent().getStringExtra("invitationCode"); // e.g.: aBcD
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
        tvCode = findViewById(R.id.tvCode);
        btnSend = findViewById(R.id.btnSend);
        btnSendAgain = findViewById(R.id.btnSendAgain);
        btnSendAgain.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        tvPhoneNumber.setText("(למספר: " + phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3) + ")");

        btn1 = findViewById(R.id.btn1);
        // Each digit key appends its own digit through addNumberToTarget.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("1");
            }
        });

        btn2 = findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("2");
            }
        });

        btn3 = findViewById(R.id.btn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("3");
            }
        });

        btn4 = findViewById(R.id.btn4);
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("4");
            }
        });

        btn5 = findViewById(R.id.btn5);
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("5");
            }
        });

        btn6 = findViewById(R.id.btn6);
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("6");
            }
        });

        btn7 = findViewById(R.id.btn7);
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("7");
            }
        });

        btn8 = findViewById(R.id.btn8);
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("8");
            }
        });

        btn9 = findViewById(R.id.btn9);
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("9");
            }
        });

        btn0 = findViewById(R.id.btn0);
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNumberToTarget("0");
            }
        });

        btnX = findViewById(R.id.btnX);
        // The X key removes the last digit.
        btnX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTargetFromTarget();
            }
        });

        // Submits a code that the SMS observer stored before the views existed.
        if (!BMHelper.isNullOrEmpty(code)) {
            tvCode.setText(code);
            mixPanelSetCode();
            firebaseSetCode();
            postVerify(code);
        }
    }

    private void addNumberToTarget(String number) {
        // Digits past the fourth are ignored, so "1234" stays "1234" when 5 is pressed.
        if (code.length() < 4) {
            code += number;
            tvCode.setText(code);
        }
    }

    private void deleteTargetFromTarget() {
        // Pressing delete on an empty code does nothing.
        if (code.length() > 0) {
            code = code.substring(0, code.length() - 1);
            tvCode.setText(code);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Verify the entered code:
            case R.id.btnSend:
                mixPanelSetCode();
                firebaseSetCode();
                // The displayed text is sent as is, so a code shorter than four digits, or an
                // empty one, is still posted.
                postVerify(tvCode.getText().toString().trim());
                break;

            // Back to the previous screen:
            case R.id.btnSendAgain:
                // This button only closes the screen without setting a result, so the caller gets
                // the default cancelled result.
                finish();
                break;

        }

    }

    /**
     * Synchronized on the activity so overlapping calls from the keypad and the SMS observer run
     * one at a time. The spinner shown below is hidden on every reply path.
     */
    private synchronized void postVerify(String code) {
        //Login user after verifying with the sms code: *************************************************************************************************
        //1. get auth token
        //2. if existing user - get user

        BMHelper.showSpinner(this, 1);

        JSONObject jsOut = new JSONObject();

        try {
            jsOut.put("phone", phoneNumber);
            jsOut.put("code", code);

            // The invitation code travels as a separate argument, while the body holds only
            // "phone" and "code".
            authorizationRequests.postVerify(invitationCode, jsOut, this, new AuthorizationRequests.AuthorizationListener() {
                @Override
                public void OnSuccess(String response) {

                    BMHelper.hideSpinner(1);

                    try {
                        JSONObject jsObj = new JSONObject(response);
                        // A missing or non-boolean "isNewUser" throws JSONException, which is
                        // caught below, hides the spinner and leaves the screen open.
                        isNewUser = jsObj.getBoolean("isNewUser");

                        if (isNewUser) {
                            // New users get the custom result 777, and no token is stored.
                            setResult(777);
                            finish();
                        } else {

                            String token = jsObj.getString("token");
                            sharedPreferencesHelper.setString("token", token);
                            // The token and userType 1 are saved before getUser_2 starts the user
                            // request.
                            sharedPreferencesHelper.setInt("userType", 1);

                            getUser_2();
                        }

                    } catch (JSONException e) {
                        BMHelper.hideSpinner(1);
                        e.printStackTrace();
                    }


                }

                @Override
                public void OnFailure(String response) {
                    BMHelper.hideSpinner(1);
                    if (!isFinishing())
                        BMHelper.showAlertDialog(CodeValidationActivity.this, response);
                }
            });

        } catch (JSONException e) {
            BMHelper.hideSpinner(1);
            e.printStackTrace();
        }

    }

    /* Get user: *******************************************************************************************************/
    private void getUser_2() {
        // On success the user becomes the global User instance and is marked as a Member before
        // analytics and persistence run.
        userRequests.getUser(this, new UserRequests.UserListener() {
            @Override
            public void OnSuccess(User user) {
                User.setUser(user);
                User.getInstance().setUserType(User.UserType.Member);

                MixpanelHelper mixpanelHelper = MixpanelHelper.getInstance(CodeValidationActivity.this);
                mixpanelHelper.updateMixpanelUser(CodeValidationActivity.this);

                // Update firebase user:
                FirebaseEventHelper.updateFirebaseUser(CodeValidationActivity.this);

                // The user's mall id is persisted under "mallId".
                sharedPreferencesHelper.setInt("mallId", user.getMallid());

                // The firstappdate post does not wait for a reply, since both of its callbacks are
                // empty.
                postFirstAppdate();
                if (!retainMall) {
                    BMHelper.parseMall(CodeValidationActivity.this);
                }

                // The AppsFlyer login event is wrapped so that any exception there cannot stop
                // setResult and finish below.
                try {
                    String guid = User.getInstance().getGuid();

                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("user", guid);
                    AppsFlyerLib.getInstance().logEvent(CodeValidationActivity.this, "login", eventValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(RESULT_OK);
                finish();
            }

            // When the user request fails, the screen stays open and shows the message, and the
            // token saved earlier remains stored.
            @Override
            public void OnFailure(String response) {
                if (!isFinishing())
                    BMHelper.showAlertDialog(CodeValidationActivity.this, response);
            }
        });
    }

    private void postFirstAppdate() {
        // The request is posted with a null body.
        NetworkManager.getInstance().post("users/firstappdate", null, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {

            }

            @Override
            public void OnFailure(String response) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deleteObservers removes every observer on the shared singleton, not only the one this
        // activity added.
        SmsObservable.getInstance().deleteObservers();
    }

    /* Set mixPanel data: **********************************************************************************************/
    private synchronized void mixPanelSetCode() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The mixpanel and Firebase events both carry the same button_name property.
            jsonObject.put("button_name", "phone_registration_complete");

            MixpanelHelper mixpanelHelper = MixpanelHelper.getInstance(this);
            mixpanelHelper.trackWithProperties("click_phone_verification", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void firebaseSetCode() {

        Bundle bundle = new Bundle();
        bundle.putString("button_name", "phone_registration_complete");
        // The Firebase event sends the same event name and property as the mixpanel one in a
        // Bundle.
        FirebaseEventHelper.logEvent(this, "click_phone_verification", bundle);
    }
}
