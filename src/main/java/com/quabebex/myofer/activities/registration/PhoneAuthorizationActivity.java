package com.quabebex.myofer.activities.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AuthorizationRequests;

/**
 * Log-in by phone: asks the server to send a code to the number entered, then hands over to
 * CodeValidationActivity. A verified member closes this screen; a new user goes on to
 * RegistrationActivity.
 */
public class PhoneAuthorizationActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_VALIDATION = 4321;
    /**
     * The result CodeValidationActivity gives for a phone with no account yet.
     */
    private static final int RESULT_NEW_USER = 777;

    private AuthorizationRequests authorizationRequests = new AuthorizationRequests();
    private EditText etPhoneNumber;
    private EditText etInvitationCode;
    private boolean retainMall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_authorization);
        // Passed on, so that after log-in the current mall is kept instead of the user's own.
        retainMall = getIntent().getBooleanExtra("retainMall", false);

        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        etInvitationCode = findViewById(R.id.etInvitationCode);
        findViewById(R.id.btnSend).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final String phoneNumber = etPhoneNumber.getText().toString().trim();
        if (!BMHelper.isPhoneValid(phoneNumber)) {
            BMHelper.showAlertDialog(this, getResources().getString(R.string.enter_valid_phone_number));
            return;
        }

        BMHelper.showSpinner(this, 1);
        authorizationRequests.getCode(phoneNumber, this, new AuthorizationRequests.AuthorizationListener() {
            @Override
            public void OnSuccess(String message) {
                BMHelper.hideSpinner(1);
                Intent intent = new Intent(PhoneAuthorizationActivity.this, CodeValidationActivity.class);
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("invitationCode", etInvitationCode.getText().toString().trim());
                intent.putExtra("retainMall", retainMall);
                startActivityForResult(intent, REQUEST_CODE_VALIDATION);
            }

            @Override
            public void OnFailure(String errorMessage) {
                BMHelper.hideSpinner(1);
                if (!isFinishing())
                    BMHelper.showAlertDialog(PhoneAuthorizationActivity.this, errorMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_VALIDATION) {
            return;
        }
        if (resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == RESULT_NEW_USER) {
            // RegistrationActivity comes back here on back.
            startActivity(new Intent(this, RegistrationActivity.class));
            finish();
        }
    }
}
