/*
 * Lets the signed-in user view and edit their profile (name, email, gender, home mall, licence
 * plate, birthday) and log out. initView binds the widgets and calls showData, which fills them
 * from the shared User singleton. Gender changes and birthdays are written to that singleton at
 * once, while the other fields are only read from the widgets when Save passes validateData.
 * putUser then sends a JSON update and, on success, getUser reloads the account and replaces the
 * singleton. Choosing a mall may first go through a location-permission prompt, whose callbacks
 * all end in the same mall picker.
 */
package com.quabebex.myofer.fragments.private_area_fragmnets;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.NewTabBarMainActivity;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.adapters.pager_adapters.UserPagerAdapter;
import com.quabebex.myofer.dialogs.BDayDialog;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileFragment extends Fragment implements View.OnClickListener, BMHelper.AlertLocationCallbacks, BDayDialog.Callbacks, UserPagerAdapter.ScrollingFragment {


    private final int REQUEST_NOTIFICATION = 1023;
    private EditText etFirstName, etLastName, etMail, etLicensePlate;

    /**
     * Mall chosen for this profile, set by showData from the stored mall id or by the picker; it
     * stays null if that lookup throws, and putUser then falls back to the singleton's mall id.
     */
    Mall currentMall;
    private ImageView imgFemaleBg, imgMaleBg;
    private RelativeLayout btnMale, btnFemale, btnChangeMall;
    private TextView tvUploadImage, tvMallName, tvLogOut, btnBD;
    RelativeLayout tbSaveUserDetails;

    String imageUrl;
    private Context context;

    private final int REQUEST_LOCATION = 1024;

    UserRequests userRequests = new UserRequests();


    /**
     * Re-applies the stored licence plate on every resume, so an unsaved edit to that field is
     * replaced by the singleton's value.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (User.getInstance().getLicenseplate()!= null) {
            etLicensePlate.setText(User.getInstance().getLicenseplate());
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so getUser and the analytics updates have a Context for their network and tracking
        // calls.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_user_profile, container, false);
        initView(view);
        return view;
    }

    private void showData() {
        if (User.getInstance() != null) {

            etFirstName.setText(User.getInstance().getFirstname());
            etLastName.setText(User.getInstance().getLastname());
            etMail.setText(User.getInstance().getEmail());

            try {
                // Only a non-empty birthdate replaces the button text, so the layout's default
                // label stays for users without one.
                if (!BMHelper.isNullOrEmpty(User.getInstance().getBirthdate()))
                    btnBD.setText(User.getInstance().getBirthdate());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                currentMall = BMHelper.parseIdToMall(User.getInstance().getMallid());
                tvMallName.setText(currentMall.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any gender other than "f" or "F" shows the male highlight; a null gender throws
            // here, the catch swallows it, and this block makes neither highlight visible.
            try {
                if (User.getInstance().getGender().equals("f") || User.getInstance().getGender().equals("F"))
                    imgFemaleBg.setVisibility(View.VISIBLE);

                else
                    imgMaleBg.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (User.getInstance().getLicenseplate() != null) {
                etLicensePlate.setText(User.getInstance().getLicenseplate());
            }
        }


    }


    private void initView(View view) {

        btnBD = view.findViewById(R.id.btnBD);
        btnBD.setOnClickListener(this);

        etLicensePlate = view.findViewById(R.id.etLicensePlate);
        tvUploadImage = (TextView) view.findViewById(R.id.tvUploadImage);
        imgFemaleBg = (ImageView) view.findViewById(R.id.imgFemaleBg);
        imgMaleBg = (ImageView) view.findViewById(R.id.imgMaleBg);
        etFirstName = (EditText) view.findViewById(R.id.etFirstName);
        etLastName = (EditText) view.findViewById(R.id.etLastName);
        etMail = (EditText) view.findViewById(R.id.etMail);
        btnChangeMall = (RelativeLayout) view.findViewById(R.id.btnChangeMall);

        btnChangeMall.setOnClickListener(this);

        btnFemale = (RelativeLayout) view.findViewById(R.id.btnFemale);
        btnMale = (RelativeLayout) view.findViewById(R.id.btnMale);
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);

        tvMallName = (TextView) view.findViewById(R.id.tvMallName);
        tvLogOut = (TextView) view.findViewById(R.id.tvLogOut);

        tvLogOut.setOnClickListener(this);

        tbSaveUserDetails = (RelativeLayout) view.findViewById(R.id.tbSaveUserDetails);
        tbSaveUserDetails.setOnClickListener(this);

        showData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMale:
            case R.id.btnFemale:
                tapGender();
                break;
            case R.id.tvLogOut:
                // Logging out blanks the stored token and clears the singleton before restarting
                // at the splash screen; finish() removes this activity so Back cannot return to
                // the profile.
                new SharedPreferencesHelper(getActivity()).setString("token", "");
                User.setUser(null);
                startActivity(new Intent(getActivity(), SplashActivity.class));
                getActivity().finish();
                break;
            case R.id.tbSaveUserDetails:
                // Nothing is sent unless every check in validateData passes; a failure shows its
                // own alert.
                if (validateData())
                    putUser();
                break;
            case R.id.btnChangeMall:
                // With permission already granted, the picker opens at once. Otherwise, only when
                // the settings' location popup level is medium and the stored "isSkipLocation"
                // flag is true does the location alert appear; its confirm and not-now callbacks
                // lead back to the picker.
                if (BMHelper.isLocationPermissionAllowed(getActivity()))
                    tapSelectMall();
                else {
                    if (Settings.getInstance().getUserPermissions().getLocation().getLevel().equals(Constants.POPUP_LEVEL_MEDIUM)) {
                        //if user selected not now
                        if (new SharedPreferencesHelper(getActivity()).getBoolean("isSkipLocation", false)) {
                            BMHelper.showAlertLocation(getActivity(), Constants.SOURCE_PROFILE, this);
                        } else
                            tapSelectMall();
                    } else {
                        tapSelectMall();
                    }

                }

                break;

            case R.id.btnBD:
                // The birthday dialog only opens while the user has no birthday, so once set it
                // cannot be changed from here.
                if (!BMHelper.userHasBirthday())
                    openBirthdayDialog();
                break;

        }
    }

    private void openBirthdayDialog() {
        BDayDialog dialog = new BDayDialog(getActivity(), this);
        dialog.setCancelable(true);
        dialog.show();
    }


    private void goToNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", getActivity().getPackageName());
        intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
        startActivityForResult(intent, REQUEST_NOTIFICATION);
    }


    private void putUser() {

        // Name, email and plate come from the text fields, but gender comes from the singleton
        // because tapGender writes there directly.
        User user = initUser();

        JSONObject dataObjectToSend = new JSONObject();
        try {
            dataObjectToSend.put("firstName", user.getFirstname());
            dataObjectToSend.put("lastName", user.getLastname());
            dataObjectToSend.put("email", user.getEmail());
            dataObjectToSend.put("gender", user.getGender());
            // Uses the picked or parsed mall, falling back to the singleton's mall id when
            // currentMall is null.
            dataObjectToSend.put("mallId", currentMall != null ? currentMall.getId() : User.getInstance().getMallid());
            dataObjectToSend.put("facebookId", user.getFacebookid() == null ? "" : user.getFacebookid());
            dataObjectToSend.put("imageUrl", user.getImageurl());

            // Sent trimmed, unlike the untrimmed plate initUser puts on the User copy.
            dataObjectToSend.put("licenseplate", etLicensePlate.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        userRequests.putUser(getActivity(), dataObjectToSend, new AuthorizationRequests.AuthorizationListener() {
            @Override
            public void OnSuccess(String response) {
                // The update response is not parsed; the full account is fetched again instead.
                getUser();
            }

            @Override
            public void OnFailure(String message) {
                // A "forbidden" failure sends the user to phone authorisation; any other message
                // is shown as an alert.
                if (message.equals("forbidden"))
                    BMHelper.showPhoneAuthorizationActivity(getActivity());
                else
                    BMHelper.showAlertDialog(getActivity(), message);

            }
        });
    }


    private User initUser() {
        User user = new User();
        user.setEmail(etMail.getText().toString());
        user.setFirstname(etFirstName.getText().toString());
        user.setLastname(etLastName.getText().toString());
        user.setGender(User.getInstance().getGender());
        user.setImageurl(this.imageUrl);
        user.setLicenseplate(etLicensePlate.getText().toString());
        return user;
    }

    private void getUser() {

        userRequests.getUser(context, new UserRequests.UserListener() {
            @Override
            public void OnSuccess(User user) {
                try {
                    // Persists the server's mall id and re-parses the mall before swapping the
                    // singleton, so later screens read the new mall.
                    new SharedPreferencesHelper(getActivity()).setInt("mallId", user.getMallid());
                    BMHelper.parseMall(getActivity());
                    User.setUser(user);
                    User.getInstance().setUserType(User.UserType.Member);

                    MixpanelHelper.getInstance(getActivity()).updateMixpanelUser(context);
                    FirebaseEventHelper.updateFirebaseUser(context);
                    // Assumes the host is NewTabBarMainActivity so its mall name can be refreshed;
                    // any exception here, including a failed cast, is caught and printed.
                    BMHelper.showAlertDialog(getActivity(), getResources().getString(R.string.lbl_user_update), R.drawable.popup_profile_update);
                    ((NewTabBarMainActivity) getActivity()).changeMallName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String message) {

            }
        });
    }


    private void tapSelectMall() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.lbl_choose_mall);
        // Titles are added in the same order as Settings' mall list, so the tapped index maps
        // straight back to a Mall object.
        final ArrayList<String> malls = new ArrayList<>();
        for (int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
            malls.add(Settings.getInstance().getMalls().get(i).getTitle());
        }
        builder.setItems(malls.toArray(new String[malls.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                // Selecting a mall only updates the field and label; the server learns of it on
                // the next save.
                currentMall = Settings.getInstance().getMalls().get(index);
                dialog.dismiss();
                tvMallName.setText(currentMall.getTitle());

            }
        });
        builder.create().show();
    }


    private boolean validateData() {

        // Checks run in order and only the first failure is reported. The plate is optional: an
        // empty trimmed value passes, 1 to 4 characters fail, and 5 or more pass, so "123" is
        // rejected while " 12345 " is accepted.
        String errorMessage = null;
        if (BMHelper.isEmpty(etFirstName)) {
            errorMessage = "אנא מלא שם פרטי";
        } else if (BMHelper.isEmpty(etLastName)) {
            errorMessage = "אנא מלא שם משפחה";
        } else if (etLicensePlate.getText().toString().trim().length() > 0 && etLicensePlate.getText().toString().trim().length() < 5) {
            errorMessage = getResources().getString(R.string.car_number_invalid_message);
        } else if (!BMHelper.isEmailValid(etMail.getText().toString())) {
            errorMessage = "אנא הכנס כתובת מייל תקינה";
        }

        if (errorMessage != null) {
            BMHelper.showAlertDialog(getActivity(), errorMessage);
            return false;
        }
        return true;
    }

    private void tapGender() {
        // Toggles between the two values: "m" or "M" becomes "F", and anything else, including
        // null or "f", becomes "M". The singleton changes at once, before any save.
        if ("m".equals(User.getInstance().getGender()) || "M".equals(User.getInstance().getGender())) {
            this.imgMaleBg.setVisibility(View.GONE);
            this.imgFemaleBg.setVisibility(View.VISIBLE);
            User.getInstance().setGender("F");
        } else {
            this.imgMaleBg.setVisibility(View.VISIBLE);
            this.imgFemaleBg.setVisibility(View.GONE);
            User.getInstance().setGender("M");
        }
    }

    private void checkLocationPermission() {
        // Below API 23 permissions are granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3000);
            } else {
                tapSelectMall();
            }
        } else
            tapSelectMall();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_LOCATION) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) { //user did not allow
                new SharedPreferencesHelper(getActivity()).setBoolean("isSkipLocation", false);
            }
            MixpanelHelper.getInstance(getActivity()).updateMixpanelUserLocation(context);
            FirebaseEventHelper.updateFirebaseUser(context);
        } else if (requestCode == 3000) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) { //user did not allow
                new SharedPreferencesHelper(getActivity()).setBoolean("isSkipLocation", false);
            }
            MixpanelHelper.getInstance(getActivity()).updateMixpanelUserLocation(context);
            FirebaseEventHelper.updateFirebaseUserLocation(context);
            tapSelectMall();
        }
    }

    @Override
    public void onLocationConfirmClicked() {
        checkLocationPermission();
    }

    @Override
    public void onLocationNotNowClicked() {
        tapSelectMall();
    }

    @Override
    public void onDatePicked(String date) {

        // The birthday is saved with its own request straight away, separate from the Save
        // button's putUser.
        btnBD.setText(date);
        User.getInstance().setBirthdate(date);
        userRequests.putBirthdate(getActivity(), date);
    }

    public void updateBirthDay(String birth) {
        // Can be called from outside; the catch covers btnBD not being bound yet.
        try {
            btnBD.setText(birth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ScrollingFragment Implementation
    @Override
    public void scrollToTop() {
    }
}
