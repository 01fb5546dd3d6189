/*
 * Static helpers used across the app's screens: loading spinners and alert dialogs, bar and view
 * colouring from a mall's colour, reformatting of server date strings, input checks, fragment
 * swaps, location lookup and small string and bitmap conversions. The dialogs live in static
 * fields, so each show call replaces the previous reference and the matching hide or dismiss call
 * clears it. Mall data flows from the shared Settings singleton: parseMall picks the saved mall,
 * and when no malls are loaded it fetches settings, then the menu, then calls parseMall again.
 * Location helpers write the fused provider's last fix into the User singleton, and getUserLat and
 * getUserLng read it back with saved preference values as a fallback. Most methods catch their own
 * exceptions, print them and return an empty or default value.
 */
package com.quabebex.myofer.helpers;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.dialogs.DialogUserMessage;
import com.quabebex.myofer.dialogs.LocationDialog;
import com.quabebex.myofer.dialogs.OferDialog;
import com.quabebex.myofer.helpers.NetworkHelper.MallRequests;
import com.quabebex.myofer.helpers.NetworkHelper.MenuRequests;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.MallCategoryWrapper;
import com.quabebex.myofer.models.Menu;
import com.quabebex.myofer.models.OferLink;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.TimeDiff;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.UserPermissions;
import com.quabebex.myofer.models.Version;
import com.quabebex.myofer.models.gift_card_models.GreetingCardImage;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. The dialog fields below are shared by every caller, so the class assumes
 * one foreground screen at a time shows these dialogs.
 */
public class BMHelper {

    /**
     * Values for the typeSpinner argument of showSpinner and hideSpinner. The same constant must
     * be passed to both so the hide call dismisses the dialog that was shown.
     */
    public static final int TYPE_REGULAR_SPINNER = 0;
    public static final int TYPE_GIF_SPINNER = 1;
    /**
     * Accepted by showSpinner and hideSpinner but handled by an empty case, so it shows and hides
     * nothing.
     */
    public static final int TYPE_IMAGE_SPINNER = 2;

    /**
     * Held while a regular spinner is visible and reset to null by hideRegularSpinner. A non-null
     * value blocks showRegularSpinner from opening a second dialog.
     */
    private static ProgressDialog progressDialog;
    /**
     * Same role as progressDialog, but for the GIF spinner, guarded and cleared by showGifSpinner
     * and hideGifSpinner.
     */
    private static ProgressDialog progressDialogGif;
    /**
     * Holds the most recent dialog from any showAlertDialog overload, so dismissAlertDialog can
     * close it. Opening another alert overwrites the reference without dismissing the earlier one.
     */
    private static OferDialog dialogInactiveBenefit;
    /**
     * Last dialog opened by a showUserMessage overload. Nothing in this class dismisses it.
     */
    private static DialogUserMessage dialogUserMessage;


    /*

    Pull to refresh
     */
    public static void ShowCustomPullToRefresh(Context context, SwipeRefreshLayout swipeRefreshLayout, String gifForBg) {
        // The GIF is loaded into the layout's own refresh circle view, replacing its default look.
        ImageHelper imageHelper = new ImageHelper();
        // Field lookup works by name, so a missing or renamed field throws NoSuchFieldException.
        // It is only printed, and the layout keeps its default circle.
        Field field = null;
        try {
            // the refresh circle is a private field of SwipeRefreshLayout
            field = swipeRefreshLayout.getClass().getDeclaredField("mCircleView");
            // Needed because the field is private. Without it, get throws IllegalAccessException.
            field.setAccessible(true);
            ImageView imageView = null;
            imageView = (ImageView) field.get(swipeRefreshLayout);
            imageHelper.loadGifFromFileToBitmap(context, gifForBg, imageView);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /*

     Spinner Helper
     */
    public static void showSpinner(Context context, int typeSpinner) {
        // Values other than the three constants fall through the switch and show nothing.
        switch (typeSpinner) {
            case TYPE_REGULAR_SPINNER:
                showRegularSpinner(context);
                break;
            case TYPE_GIF_SPINNER:
                // The GIF spinner always uses this bundled asset. Callers cannot pick a different
                // GIF through showSpinner.
                showGifSpinner(context, "file:///android_asset/heart_loader.gif");
                break;
            case TYPE_IMAGE_SPINNER:
                break;
        }
    }

    private static void showRegularSpinner(Context context) {
        // A second call while a spinner is already showing does nothing. This keeps one dialog and
        // one reference, so a single hide call closes it.
        if (BMHelper.progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            // A transparent window background leaves only the custom spinner layout visible, not
            // the dialog frame.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // show runs before setContentView so the dialog's own creation step does not override
            // the custom spinner layout.
            progressDialog.show();
            progressDialog.setContentView(R.layout.spinner);
        }
    }

    private static void showGifSpinner(Context context, String gifImagePath) {
        // Same single-instance guard as showRegularSpinner, using its own field so the two spinner
        // kinds can be shown and hidden independently.
        if (BMHelper.progressDialogGif == null) {
            progressDialogGif = new ProgressDialog(context);
            progressDialogGif.setCancelable(false);
            progressDialogGif.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialogGif.show();
            progressDialogGif.setContentView(R.layout.custom_spinner_layout);
            // The ImageView is looked up only after setContentView, since before that the custom
            // layout is not attached and the lookup would return null.
            ImageView gifImageView = progressDialogGif.findViewById(R.id.imgProgress);

            ImageHelper imageHelper = new ImageHelper();
            imageHelper.loadGifFromFileToBitmap(context, gifImagePath, gifImageView);
        }
    }

    /**
     * Must be called with the same type that was passed to showSpinner. Hiding the other type
     * leaves the visible dialog and its field untouched.
     */
    public static void hideSpinner(int typeSpinner) {
        switch (typeSpinner) {
            case TYPE_REGULAR_SPINNER:
                hideRegularSpinner();
                break;
            case TYPE_GIF_SPINNER:
                hideGifSpinner();
                break;
            case TYPE_IMAGE_SPINNER:
                break;
        }
    }

    private static void hideRegularSpinner() {
        // Calling hide with no spinner showing does nothing.
        if (progressDialog != null) {
            try {
                // dismiss can throw IllegalArgumentException when the dialog's window is no longer
                // attached. In that case the next line is skipped and the field stays set, so
                // later showRegularSpinner calls do nothing until a dismiss succeeds.
                progressDialog.dismiss();
                progressDialog = null;
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Public, unlike hideRegularSpinner, so callers can close the GIF spinner directly. Behaves
     * like hideSpinner(TYPE_GIF_SPINNER).
     */
    public static void hideGifSpinner() {
        if (progressDialogGif != null) {
            try {
                progressDialogGif.dismiss();
                progressDialogGif = null;
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            }
        }
    }

    /*

    Color helpers
     */

    public static void updateViewColorFromMall(Activity activity, View view, Mall mall) {
        // Skips colouring when the mall has no colour, including the literal text "null". A colour
        // that is not in a format Color.parseColor accepts throws IllegalArgumentException, which
        // is not caught here.
        if (!isNullOrEmpty(mall.getMainColor())) {
            view.setBackgroundColor(Color.parseColor(mall.getMainColor()));
        }
    }

    public static void updateViewColorForParking(Activity activity, View view) {
        // Always applies the fixed parking gradient drawable, whatever mall is selected.
        view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.parking_action_bar_gradient_bg));
    }

    public static void updateParkingStatusBarColor(Activity activity) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // The status bar colour only takes effect when the window draws the system bar
            // backgrounds, so this flag is added before setting the colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(activity.getResources().getColor(R.color.dark_blue));
        }
    }

    public static void updateParkingActionBarColor(Activity activity, RelativeLayout rlActionBar) {
        // The action bar may be null, for screens without one. The status bar is still coloured in
        // that case.
        if (rlActionBar != null) {
            rlActionBar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.parking_action_bar_gradient_bg));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(activity.getResources().getColor(R.color.dark_blue));
        }
    }

    /**
     * Any failure while applying the mall colour, such as a null mall or an unparsable colour
     * string, is handled by the catch block, which applies one fixed colour instead.
     */
    public static void updateActionBarColor(Activity activity, RelativeLayout rlActionBar, Mall mall) {
        try {
            // An empty or "null" colour leaves the bar's current background as it is. This is not
            // an error, so the fallback colour is not used.
            if (rlActionBar != null && !isNullOrEmpty(mall.getMainColor())) {
                rlActionBar.setBackgroundColor(Color.parseColor(mall.getMainColor()));
            }
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                if (!isNullOrEmpty(mall.getMainColor())) {
                    window.setStatusBarColor(Color.parseColor(mall.getMainColor()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (rlActionBar != null) {
                // Fixed fallback colour literal used for both the bar and the status bar whenever
                // the mall colour could not be applied.
                rlActionBar.setBackgroundColor(Color.parseColor("#EA1F45"));
            }
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(Color.parseColor("#EA1F45"));
            }
        }
    }

    /*

    Bitmap Helpers
     */
    public static Bitmap getBitmapFromView(View view) {
        // Uses the view's current laid-out size. A view that has not been laid out yet has width
        // or height 0, and Bitmap.createBitmap then throws IllegalArgumentException.
        int w = view.getWidth();
        int h = view.getHeight();

        // EXACTLY specs force the view to measure at its current size, so the re-layout at the
        // origin below draws the same content it shows on screen.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // ARGB_8888 keeps an alpha channel, so transparent parts of the view stay transparent in
        // the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);

        return bitmap;
    }

    /*

    User Input Validation
     */
    public static boolean isEmailValid(String email) {
        // Null and "" return false here before the pattern is checked.
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    public static boolean isPhoneValid(String phone){
        // Accepts exactly 10 characters starting with "05". The remaining characters are not
        // checked to be digits, and a null phone throws NullPointerException.
        if(phone.length() == 10 && phone.startsWith("05")){
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmpty(EditText editText) {
        // Trimming first makes a field that holds only spaces count as empty.
        if (editText.getText().toString().trim().length() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /*

    Animation Helpers

     */
    public static void rotateCV(Context context, ImageView imageToRotate) {
        // The cast works only while the anim resource's root element is a rotate animation.
        // Otherwise this throws ClassCastException.
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotate_cv);
        imageToRotate.startAnimation(rotateAnimation);
    }


    public static void rotateCCV(Context context, ImageView imageToRotate) {
        // Counterpart of rotateCV that loads the counter-clockwise rotate resource.
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotate_ccv);
        imageToRotate.startAnimation(rotateAnimation);
    }

    /*
    Html
     */
    public static String makeHtmlWorkForUs(String htmlText) {
        // Fixed right and left alignments become start and end, which Android resolves against the
        // layout direction. For example "text-align: right" becomes "text-align: start".
        String strRightToLeft = "text-align: right";
        String strRightToLeftReplace = "text-align: start";

        String strLeftToRight = "text-align: left";
        String strLeftToRightReplace = "text-align: end";

        // Only this exact spacing is rewritten. Variants such as "text-align:right" without a
        // space pass through unchanged.
        htmlText = htmlText.replace(strRightToLeft, strRightToLeftReplace);
        htmlText = htmlText.replace(strLeftToRight, strLeftToRightReplace);

        // Colour conversion runs after the alignment rewrite. If it throws, the alignment changes
        // are still returned.
        try {
            htmlText = BMHelper.convertRgbToHex(htmlText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return htmlText;
    }

    /*

    Fragments Helper
     */

    public static void openMallFragment(Fragment fragmentToOpen, FragmentManager fragmentManager) {
        // The enter and exit animations both come from the bottom, so the mall chooser slides up
        // over the screen.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_from_bottom);
        transaction.replace(R.id.chooseMallFragmentContainer, fragmentToOpen);
        // commitAllowingStateLoss lets this run after the activity has saved its state, when plain
        // commit would throw IllegalStateException. The change can then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses plain commit inside a try. If the state is already saved, the exception is printed and
     * the fragment stays.
     */
    public static void closeMallFragment(Fragment fragmentToClose, FragmentManager fragmentManager) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_from_bottom);
            transaction.remove(fragmentToClose);
            transaction.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void switchMainFragment(Fragment fragmentToShow, FragmentManager fragmentManager, boolean isAddToBackTrace) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // When true, the back button undoes this replace. The back stack entry has no name, so
            // it cannot be popped by name.
            if (isAddToBackTrace) {
                transaction.addToBackStack(null);
            }
            // Replaces whatever fragment currently fills the main container, not only fragments
            // added by this helper.
            transaction.replace(R.id.mainFragmentContainer, fragmentToShow);
            transaction.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void switchSaleFragment(Fragment fragmentToShow, FragmentManager fragmentManager, String saleId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A new Bundle replaces any arguments the fragment already had. The fragment reads the
        // sale through the "saleId" key.
        Bundle bundle = new Bundle();
        bundle.putString("saleId", saleId);
        fragmentToShow.setArguments(bundle);
        transaction.replace(R.id.fragmentContainer, fragmentToShow);
        transaction.commit();
    }

    /**
     * Encodes the text as UTF-8 bytes and then reads each byte back as one ISO-8859-1 character.
     * For example "é" (two UTF-8 bytes) becomes two characters. ASCII text is unchanged.
     */
    public static String convertToUTF8(String strToFix) {

        String utf8String = "";

        try {
            utf8String = new String(strToFix.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return utf8String;
    }

    public static String getModifiedDayMonthYearDate(String simpleDate) {
        // Expects a server timestamp such as "2024-03-05T14:07:09.123". Input without a "T" or a
        // "." returns "".
        if (simpleDate.contains("T") && simpleDate.contains(".")) {
            simpleDate = simpleDate.replace("T", " ");
            // Cuts the fractional seconds so the remaining text matches the pattern below exactly.
            simpleDate = simpleDate.substring(0, simpleDate.indexOf("."));
            Log.i("", "");

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Parsing uses the device's default time zone, so the day shown is the day written
                // in the text.
                Date date = dateFormat.parse(simpleDate);
                int day = date.getDate();
                // Date.getYear counts from 1900. Subtracting 100 more gives the year relative to
                // 2000: 2024 gives 124 - 100 = 24. Years before 2000 come out negative.
                int year = date.getYear() - 100;
                int month = date.getMonth() + 1;
                Log.i("", "");

                // Parts are not zero-padded. For example "2024-03-05T14:07:09.123" gives "5/3/24",
                // which is not the padded form isToday compares against.
                return day + "/" + month + "/" + year;
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    public static String getModifiedDayMonthYearDateDotSeperatedDecreseDay(String simpleDate) {

        // Without a "T" the text must already use a space, or parsing fails and "" is returned.
        simpleDate = simpleDate.replace("T", " ");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // DateFormat.parse reads from the start of the text and ignores trailing text, so a
            // fractional part such as ".123" after the seconds does not make it fail.
            Date date = dateFormat.parse(simpleDate);

            // Works in whole seconds, so the milliseconds of the parsed time are dropped before
            // one day (86400 seconds) is subtracted.
            long epoch = date.getTime() / 1000;
            epoch = epoch - (60 * 60 * 24);
            Date newDate = new Date(epoch * 1000);

            // Example: "2024-03-01T10:00:00" moves back one day to 29 Feb 2024 and is returned as
            // "29.02.2024". Both day and month are zero-padded.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

            return sdf.format(newDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public static String getModifiedDayMonthYearDateDotSeperated(String simpleDate) {

        simpleDate = simpleDate.replace("T", " ");

        // Same parsing rules as the method above, but without the one-day shift.
        // "2024-03-05T14:07:09" gives "05.03.2024".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateFormat.parse(simpleDate);

            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

            return sdf.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public static boolean isToday(String dateWithString) {
        // Builds today's date as zero-padded day and month with a four-digit year, for example
        // "05/03/2024". The argument must match that text exactly.
        String today = String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) + "/" +
                String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1) + "/" +
                String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        // A plain string comparison, so "5/3/2024" or a two-digit year never counts as today.
        // getModifiedDayMonthYearDateForBirthDay produces the matching padded form.
        if (today.equals(dateWithString)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getModifiedDayMonth4DigitsYearDate(String simpleDate, String delimiter) {
        // Handles a timestamp with fractional seconds. The else branch handles one without them.
        // Text with no "T" returns "".
        if (simpleDate.contains("T") && simpleDate.contains(".")) {
            simpleDate = simpleDate.replace("T", " ");
            simpleDate = simpleDate.substring(0, simpleDate.indexOf("."));
            Log.i("", "");

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(simpleDate);
                int day = date.getDate();
                // getYear counts from 1900, so adding 1900 restores the full year: 124 gives 2024.
                int year = date.getYear() + 1900;
                int month = date.getMonth() + 1;
                Log.i("", "");

                // Unpadded parts joined by the caller's delimiter. For example
                // "2024-03-05T14:07:09.123" with "-" gives "5-3-2024".
                return day + delimiter + month + delimiter + year;
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        } else {
            // Same conversion for timestamps without a fractional part, such as
            // "2024-03-05T14:07:09".
            if (simpleDate.contains("T")) {
                simpleDate = simpleDate.replace("T", " ");
                Log.i("", "");

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = dateFormat.parse(simpleDate);
                    int day = date.getDate();
                    int year = date.getYear() + 1900;
                    int month = date.getMonth() + 1;
                    Log.i("", "");

                    return day + delimiter + month + delimiter + year;
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return "";
    }

    public static String getModifiedTimeOfDay(String simpleDate, String delimiter) {
        // Same two input shapes as getModifiedDayMonth4DigitsYearDate: with fractional seconds, or
        // without them. Text without "T" gives "".
        if (simpleDate.contains("T") && simpleDate.contains(".")) {
            simpleDate = simpleDate.replace("T", " ");
            simpleDate = simpleDate.substring(0, simpleDate.indexOf("."));

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The Calendar and the parser both use the default time zone, so the hour returned
                // is the hour written in the text.
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(dateFormat.parse(simpleDate));

                int hours = mCalendar.get(Calendar.HOUR_OF_DAY);
                int minutes = mCalendar.get(Calendar.MINUTE);

                // Minutes are not zero-padded. For example "2024-03-05T14:07:09.123" with ":"
                // gives "14:7".
                return hours + delimiter + minutes;
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        } else {
            if (simpleDate.contains("T")) {
                simpleDate = simpleDate.replace("T", " ");

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTime(dateFormat.parse(simpleDate));

                    int hours = mCalendar.get(Calendar.HOUR_OF_DAY);
                    int minutes = mCalendar.get(Calendar.MINUTE);

                    return hours + delimiter + minutes;
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return "";
    }

    public static String getModifiedDayMonthYearDateForBirthDay(String simpleDate) {
        // Only the "T" is replaced. Trailing fractional seconds are ignored by parse, so both
        // timestamp shapes work here.
        if (simpleDate.contains("T")) {
            simpleDate = simpleDate.replace("T", " ");

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(simpleDate);
                int day = date.getDate();
                int year = date.getYear() + 1900;
                int month = date.getMonth() + 1;
                Log.i("", "");

                // Locale.ENGLISH keeps the padding digits ASCII on any device locale.
                // "1990-07-04T00:00:00" gives "04/07/1990".
                return String.format(Locale.ENGLISH, "%02d", day) + "/" + String.format(Locale.ENGLISH, "%02d", month) + "/" + year;
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    public static String getModifiedDayMonthDate(String simpleDate) {
        // Returns day and month only, unpadded. "2024-03-05T14:07:09" gives "5.3".
        simpleDate = simpleDate.replace("T", " ");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateFormat.parse(simpleDate);
            int day = date.getDate();
            int month = date.getMonth() + 1;

            return day + "." + month;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public static TimeDiff getTimeDiff(String simpleDate) {
        // Returns the time left until one day after the given timestamp, split into days, hours
        // and minutes, or null when the text does not parse.
        simpleDate = simpleDate.replace("T", " ");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            Date date = dateFormat.parse(simpleDate);
            long milliseconds = date.getTime();
            // The two-hour offset is added to the current time, so the result is measured against
            // a clock two hours ahead of the device's epoch time.
            long currentTimeInMilliseconds = System.currentTimeMillis() + 7200000; // Current time plus 2 hours

            // The deadline is one day after the timestamp.
            milliseconds = milliseconds + 86400000; // Adding one day

            long diff = milliseconds - currentTimeInMilliseconds;

            // Each part is computed from the same millisecond difference. For example a 90,000,000
            // ms difference gives 1500 minutes % 60 = 0 minutes, 25 hours % 24 = 1 hour and 1 day.
            // A past deadline makes the difference negative, and Java's division and remainder
            // then give negative parts.
            int minutes = (int) (diff / (60 * 1000)) % 60;
            int hours = (int) (diff / (60 * 60 * 1000)) % 24;
            int days = (int) (diff / (24 * 60 * 60 * 1000));

            return new TimeDiff(days, hours, minutes);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static String stripHtml(String html) {
        // From API 24 the mode flag is required. The one-argument fromHtml is used on older
        // versions. Both drop the tags and keep the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(html).toString();
    }

    /**
     * The dialog can be cancelled only when isLogout is true. Otherwise the user must act through
     * the dialog's own buttons.
     */
    public static void showAlertDialog(Context context, String text, int resources, boolean isLogout, OferDialog.Callbacks callbacks) {
        dialogInactiveBenefit = new OferDialog(context, callbacks, text, resources, isLogout);
        dialogInactiveBenefit.setCancelable(isLogout);
        dialogInactiveBenefit.show();
    }

    public static void showAlertDialog(Context context, String text, int resources) {
        dialogInactiveBenefit = new OferDialog(context, null, text, resources);
        dialogInactiveBenefit.setCancelable(true);
        dialogInactiveBenefit.show();
    }

    public static void showAlertDialog(Context context, String text) {
        // Null context or text makes this overload do nothing, unlike the other two overloads.
        if (context != null && text != null) {
            dialogInactiveBenefit = new OferDialog(context, null, text);
            dialogInactiveBenefit.setCancelable(true);
            dialogInactiveBenefit.show();
        }
    }

    /**
     * Dismisses only the dialog from the latest showAlertDialog call. Earlier dialogs whose
     * reference was overwritten stay open.
     */
    public static void dismissAlertDialog() {
        if (dialogInactiveBenefit != null) {
            dialogInactiveBenefit.dismiss();
            dialogInactiveBenefit = null;
        }
    }

    public static void showPhoneAuthorizationActivity(Activity currentActivity) {
        Intent showPhoneAuthountActivityIntent = new Intent(currentActivity, PhoneAuthorizationActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an authorization activity already in the task and closes
        // the activities above it, instead of stacking a second copy.
        showPhoneAuthountActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        currentActivity.startActivity(showPhoneAuthountActivityIntent);
    }

    public static void showPhoneAuthorizationActivity(Activity currentActivity, boolean isRetainMall) {
        Intent showPhoneAuthountActivityIntent = new Intent(currentActivity, PhoneAuthorizationActivity.class);
        showPhoneAuthountActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passed as the "retainMall" boolean extra. The first overload leaves the extra out, so
        // the receiver sees its default.
        showPhoneAuthountActivityIntent.putExtra("retainMall", isRetainMall);
        currentActivity.startActivity(showPhoneAuthountActivityIntent);
    }

    public static void showUserMessage(Activity mActivity, int resources, String
            userMessage, String confirmText, DialogUserMessage.Callbacks callbacks) {
        dialogUserMessage = new DialogUserMessage(mActivity, resources, userMessage, confirmText, callbacks);
        // Not cancelable, so the message closes only through the dialog's own controls.
        dialogUserMessage.setCancelable(false);
        dialogUserMessage.show();
    }

    public static void showUserMessage(Activity mActivity, int resources, String userMessage, String confirmText, boolean isBigText, DialogUserMessage.Callbacks callbacks) {
        dialogUserMessage = new DialogUserMessage(mActivity, resources, userMessage, confirmText, isBigText, callbacks);
        dialogUserMessage.setCancelable(false);
        dialogUserMessage.show();
    }

    public static void showUserMessage(Activity mActivity, int resources, String
            userMessage, String confirmText, int tag) {
        dialogUserMessage = new DialogUserMessage(mActivity, resources, userMessage, confirmText, tag);
        // Only tag value 2 makes this message non-cancelable. Any other tag lets back or an
        // outside tap close it.
        if (tag == 2) {
            dialogUserMessage.setCancelable(false);
        } else {
            dialogUserMessage.setCancelable(true);
        }
        dialogUserMessage.show();
    }

    public static void parseMall(Context context) {
        try {
            // An empty mall list triggers a fetch. getSettings later calls getMenu, which calls
            // this method again once the malls are stored.
            if (Settings.getInstance().getMalls().size() != 0) {
                // -1 is the default when no mall has been saved. In that case no user mall is set.
                int mallId = new SharedPreferencesHelper(context).getInt("mallId", -1);
                if (mallId != -1) {
                    for (int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
                        Mall mall = Settings.getInstance().getMalls().get(i);
                        if (mallId == mall.getId()) {
                            Settings.getInstance().setUserMall(mall);
                            // Setting the index to the list size ends the loop after the first
                            // mall whose id matches.
                            i = Settings.getInstance().getMalls().size();
                        }
                    }
                }
            } else {
                getSettings(context);
            }
        } catch (Exception errorsParseMall) {
            errorsParseMall.printStackTrace();
            getSettings(context);
        }
    }

    private static void getSettings(final Context context) {
        MallRequests mallRequests = new MallRequests();
        mallRequests.getAllMalls(context, new MallRequests.MallsListener() {
            @Override
            public void OnSuccess(ArrayList<Mall> malls, Version version, UserPermissions userPermissions, ArrayList<OferLink> links, ArrayList<GreetingCardType> types, ArrayList<GreetingCardImage> images, boolean isGiftcardAvailable, boolean isInfuseAvailable, boolean isMyParkingavailable) {
                // Replaces all shared settings with the server response before the menu is
                // requested, so parseMall sees the new mall list.
                Settings.getInstance().setMalls(malls);
                Settings.getInstance().setUserPermissions(userPermissions);
                Settings.getInstance().setLinks(links);
                Settings.getInstance().setGreetingTypes(types);
                Settings.getInstance().setGreetingCardImages(images);
                Settings.getInstance().setGiftcardAvailable(isGiftcardAvailable);
                Settings.getInstance().setInfuseAvailable(isInfuseAvailable);
                Settings.getInstance().setMyParkingAvailableAvailable(isMyParkingavailable);

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Also stored in the default shared preferences under "infuseAvailable". commit
                // writes it synchronously, before getMenu is called.
                sharedPreferences.edit().putBoolean("infuseAvailable", isInfuseAvailable).commit();

                getMenu(context);
            }

            @Override
            public void OnFailure(String code) {
                // A failed settings request stops the chain here: no menu request and no retry, so
                // the user mall stays unset.
                Log.i("", "");
            }
        });

    }

    private static void getMenu(final Context context) {
        MenuRequests menuRequests = new MenuRequests();
        menuRequests.getMenu(context, new MenuRequests.MenuListener() {
            @Override
            public void OnSuccess(ArrayList<MallCategoryWrapper> mallCategoryWrappers) {
                // The menu is stored before parseMall runs again, completing the fetch chain that
                // started from an empty mall list.
                Menu.getInstance().setMallCategories(mallCategoryWrappers);
                parseMall(context);
            }

            @Override
            public void OnFailure(String code) {

            }

        });
    }

    public static Mall parseIdToMall(final int id) {
        // Linear scan of the loaded malls. Returns null when no mall has this id. The list must
        // already be loaded, because a null list throws here.
        for (int i = 0; i < Settings.getInstance().getMalls().size(); i++) {
            Mall mall = Settings.getInstance().getMalls().get(i);
            if (id == mall.getId()) {
                return mall;
            }
        }
        return null;
    }

    public static int convertDpToPixels(final float dpi, final Context context) {
        // The cast truncates. For example 10dp on a screen with density 2.625 gives 26.25, which
        // becomes 26 pixels.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, context.getResources().getDisplayMetrics()));
    }

    public static boolean isLocationPermissionAllowed(Context context) {
        // Only coarse location is checked. A granted fine permission alone does not pass unless
        // coarse is granted too.
        int result = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static void showAlertLocation(final Context context, final String source, final AlertLocationCallbacks callbacks) {
        // Forwards the dialog's two button events to the caller's callbacks unchanged. callbacks
        // must not be null, or the first button tap throws.
        LocationDialog locationDialog = new LocationDialog(context, source, new LocationDialog.LocationDialogCallbacks() {
            @Override
            public void onLocationConfirmClicked() {
                callbacks.onLocationConfirmClicked();
            }

            @Override
            public void onLocationNotNowClicked() {
                callbacks.onLocationNotNowClicked();
            }
        });
        locationDialog.setCancelable(true);
        locationDialog.show();
    }

    public interface AlertLocationCallbacks {
        void onLocationConfirmClicked();

        void onLocationNotNowClicked();
    }

    /**
     * Sends a "popup location" analytics event with whether location was allowed, the location
     * permission level from Settings, and the screen that showed the popup.
     */
    private static void mixPanelPopupLocation(Context context, String source, boolean isAllowed) {
        JSONObject props = new JSONObject();
        try {
            props.put("allowed", isAllowed);
            // Settings must already hold user permissions with a location entry. Only
            // JSONException is caught here, so a missing entry throws out of this method.
            props.put("level", Settings.getInstance().getUserPermissions().getLocation().getLevel());
            props.put("source", source);
            MixpanelHelper.getInstance(context).trackWithProperties("popup location", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getLastLocationForUser(Activity activity) {
        // Without coarse location permission, nothing is requested and the stored user location
        // stays unchanged.
        if (isLocationPermissionAllowed(activity)) {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(activity, new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            // getLastLocation can succeed with a null result when no fix is
                            // cached. That case leaves the stored location unchanged.
                            if (task.isSuccessful() && task.getResult() != null) {
                                User.getInstance().setUserLocation(task.getResult());
                            }
                        }
                    });
        }
    }

    /**
     * Callback for the listener overload of getLastLocationForUser. It reports whether a last
     * location was stored.
     */
    public interface LocationListener {
        public void onUserGotLocation();

        public void onLocationFailed();
    }

    public static void getLastLocationForUser(Activity activity, final LocationListener listener) {
        // When permission is missing, neither listener method is ever called, so callers waiting
        // on it get no signal.
        if (isLocationPermissionAllowed(activity)) {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(activity, new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                User.getInstance().setUserLocation(task.getResult());
                                listener.onUserGotLocation();
                            } else {
                                // Covers both a failed task and a successful task with no cached
                                // fix.
                                listener.onLocationFailed();
                            }
                        }
                    });
        }
    }

    /**
     * Treats the literal text "null" like a missing value, alongside null and "". Whitespace such
     * as " " counts as present.
     */
    public static boolean isNullOrEmpty(String key) {
        if (key == null) {
            return true;
        } else {
            return key.equals("") || key.equals("null");
        }
    }

    public static String getUserLat(Context context) {
        // "0.0" is returned when there is no usable live latitude and no saved one.
        String userLat = "0.0";
        if (User.getInstance().getUserLocation() != null) {
            // A latitude of exactly 0 is treated as missing and replaced by the saved "userLat"
            // preference.
            if (User.getInstance().getUserLocation().getLatitude() != 0) {
                userLat = String.valueOf(User.getInstance().getUserLocation().getLatitude());
            } else {
                // A null context skips the preference lookup, so the result stays "0.0".
                if (context != null) {
                    userLat = new SharedPreferencesHelper(context).getString("userLat", "0.0");
                }
            }
        } else {
            if (context != null) {
                userLat = new SharedPreferencesHelper(context).getString("userLat", "0.0");
            }
        }

        return userLat;
    }

    /**
     * True only when the birthdate is a real value. Null, "" and "null" all count as no birthday.
     */
    public static boolean userHasBirthday() {
        return !isNullOrEmpty(User.getInstance().getBirthdate());
    }

    public static String get13NumberAfterDecimalNumbersString(String userLat) {
        String result = "0.0";

        try {
            double dblUserLat = Double.parseDouble(userLat);
            // Formats to exactly 13 decimals using DecimalFormat's default half-even rounding.
            // "32.1" gives "32.1000000000000". Input that is not a number returns "0.0".
            DecimalFormat df4 = new DecimalFormat("0.0000000000000");
            result = df4.format(dblUserLat);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static double getFormattedDoubleFromString(String userLat) {
        double result = 0.0;

        try {
            double dblUserLat = Double.parseDouble(userLat);
            DecimalFormat df4 = new DecimalFormat("0.0000000000000");
            // Formats to 13 decimals and parses the result back, so the value is rounded to 13
            // decimal places. Parse failures return 0.0.
            result = Double.parseDouble(df4.format(dblUserLat));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same fallback order as getUserLat, using longitude and the "userLng" preference.
     */
    public static String getUserLng(Context context) {
        String userLng = "0.0";
        if (User.getInstance().getUserLocation() != null) {
            if (User.getInstance().getUserLocation().getLongitude() != 0) {
                userLng = String.valueOf(User.getInstance().getUserLocation().getLongitude());
            } else {
                if (context != null) {
                    userLng = new SharedPreferencesHelper(context).getString("userLng", "0.0");
                }
            }
        } else {
            if (context != null) {
                userLng = new SharedPreferencesHelper(context).getString("userLng", "0.0");
            }
        }
        return userLng;
    }

    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The map overload of setDataSource accepts request headers for network sources. An
            // empty map sends none.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // getFrameAtTime with no argument returns a representative frame chosen by the
            // retriever. It can be null.
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown as a Throwable that carries the original message, so callers
            // must handle Throwable.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                // Runs on success and on failure, freeing the retriever's native resources in both
                // cases.
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }


    /**
     * Rewrites each "rgb(r, g, b)" in the text as "#rrggbb". For example "rgb(255, 0, 16)" becomes
     * "#ff0010".
     */
    static String convertRgbToHex(String htmlText) {
        String exStr = "rgb(";
        int startIndex = htmlText.indexOf(exStr);

        while (startIndex != -1) {
            try {
                // Takes the text from "rgb(" through the first ")" after it. With no closing
                // bracket, indexOf returns -1, substring throws and the loop stops.
                String rgbBitSubString = htmlText.substring(startIndex, htmlText.indexOf(")", startIndex) + 1);

                int[] colorInt = findColorIntFromText(rgbBitSubString);
                // Integer.toString with radix 16 gives lowercase digits: 255 becomes "ff" and 0
                // becomes "0". A value over 255 gives three digits.
                String r_val = Integer.toString(colorInt[0], 16);
                String g_val = Integer.toString(colorInt[1], 16);
                String b_val = Integer.toString(colorInt[2], 16);

                // pad each channel to two hex digits
                if (r_val.length() == 1) {
                    r_val = "0" + r_val;
                }
                if (g_val.length() == 1) {
                    g_val = "0" + g_val;
                }
                if (b_val.length() == 1) {
                    b_val = "0" + b_val;
                }

                String hex = "#" + r_val + g_val + b_val;
                // replace changes every identical occurrence at once, and the search restarts from
                // the start of the updated text.
                htmlText = htmlText.replace(rgbBitSubString, hex);

                startIndex = htmlText.indexOf(exStr);
                Log.i("", "");
            } catch (Exception e) {
                // On any failure the loop stops and the text is returned with the colours
                // converted so far.
                e.printStackTrace();
                break;
            }

        }

        return htmlText;
    }

    private static int[] findColorIntFromText(String colorString) {
        int[] colorInt = new int[3];
        // Reads the three numbers between "(" and the commas and ")". Spaces inside each number's
        // text are removed before parsing, so "rgb( 12 , 34 , 56 )" gives 12, 34 and 56.
        int firstIndexOfBracket = colorString.indexOf("(");
        firstIndexOfBracket += 1;
        int nextIndexOfComman = colorString.indexOf(",", firstIndexOfBracket);
        colorInt[0] = Integer.valueOf(colorString.substring(firstIndexOfBracket, nextIndexOfComman).replace(" ", ""));

        // Cuts away the first number and its comma, so the next search starts inside the green
        // value.
        colorString = colorString.substring(nextIndexOfComman + 1);
        nextIndexOfComman = colorString.indexOf(",");

        colorInt[1] = Integer.valueOf(colorString.substring(0, nextIndexOfComman).replace(" ", ""));

        colorString = colorString.substring(nextIndexOfComman + 1);
        // The blue value ends at the closing bracket, not a comma. Text such as "rgba(1,2,3,0.5)"
        // fails to parse here and throws NumberFormatException.
        nextIndexOfComman = colorString.indexOf(")");

        colorInt[2] = Integer.valueOf(colorString.substring(0, nextIndexOfComman).replace(" ", ""));
        Log.i("", "");
        return colorInt;
    }

    public static void CallToNumber(Context context, String phone) {
        // The dial action opens the dialer with the number filled in but does not place the call.
        context.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", phone, null)));
    }

    public static Bundle jsonToBundle(JSONObject object) throws JSONException {
        Bundle bundle = new Bundle();
        // Each value is stored with getString, so numbers and booleans become their text and
        // nested objects or arrays become JSON text.
        Iterator iter = object.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String value = object.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }

    public static int boolToBin(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Two-digit years are offset by 2000, so "27" means 2027. A card whose month equals the
     * current month is still valid. Non-numeric input throws NumberFormatException.
     */
    public static boolean validateCreditCardDate(String month, String year) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        // Four-digit input is offset as well, so the year must be sent as two digits.
        int yearToCheck = Integer.parseInt(year) + 2000;
        int monthToCheck = Integer.parseInt(month);

        if (yearToCheck > currentYear) {
            return true;
        } else if (yearToCheck == currentYear) {
            if (monthToCheck >= currentMonth) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    public static String getLast4Digits(final String ccn) {
        // Numbers of four characters or fewer are returned whole. "1234567890123456" gives "3456".
        // A null argument throws NullPointerException.
        if (ccn.length() <= 4) return ccn;
        return ccn.substring(ccn.length() - 4);
    }

    public static String createEmptyFromNull(String input) {

        // Lets callers pass nullable server fields straight to methods that need non-null strings.
        if (input == null) {
            return "";
        } else {
            return input;
        }

    }
}
