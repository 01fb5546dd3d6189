/*
 * Lets the user design the greeting card that goes with a gift card, then passes the filled-in
 * gift card on to payment. The gift card arrives as JSON in the "giftCardString" extra and is
 * parsed in getData. validateFields copies the names, wishes, chosen background, event type and
 * media into a GreetingCard, re-serialises the gift card into the same extra and starts the
 * payment activity. Backgrounds and event types come from the Settings singleton. Media comes from
 * a camera activity or the gallery; gallery files are compressed or size-checked, uploaded to S3,
 * and shown through setImage.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.Compressor;
import com.quabebex.myofer.helpers.S3Helper;
import com.quabebex.myofer.helpers.S3Settings;
import com.quabebex.myofer.helpers.VideoHelper;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.gift_card_models.GiftCard;
import com.quabebex.myofer.models.gift_card_models.GreetingCard;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every button wired in initView and as the TextWatcher that drives
 * the wishes character counter.
 */
public class GiftCardDesignActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView imgBG;
    private EditText etToName;
    private EditText etFromName;
    private EditText etWishes;
    private ImageView imgCardBackground;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_WRITE_STORAGE = 1567;
    /**
     * Index into backgrounds. The arrow and fling handlers wrap it at both ends; changeBackground
     * and validateFields read it.
     */
    private int currentBG = 0;
    /**
     * Filled on the first changeBackground call from the Settings greeting card image list and
     * never rebuilt, so later changes to Settings are not picked up while this activity lives.
     */
    private String[] backgrounds;
    private RelativeLayout btnContinue;
    private RelativeLayout rootView;
    private RelativeLayout btnEventType;
    private RelativeLayout footer;
    private TextView tvEventType;
    private TextView tvWishesCharCounter;
    private RelativeLayout layoutNoImage;
    private LinearLayout layoutChangeImage;
    private ImageView imgEcardImage;
    private RelativeLayout btnPhoto;
    private TextView tvTemplate;
    private ImageView btnLeftArrow;
    private ImageView btnRightArrow;
    private ImageView btnPrevTemplate;
    private ImageView btnNextTemplate;
    private RelativeLayout layoutTemplateSelector;
    /**
     * Stays null until the user picks a type in tapChangeEventType; validateFields then sends id
     * -1 and an empty event text.
     */
    private GreetingCardType selectedEventType;
    /**
     * Position in the selected type's template list. It is reset to 0 whenever a new event type is
     * picked.
     */
    private int selectedTemplate = 0;
    /**
     * Set by the upload callbacks or the camera result. If the user never adds media it stays null
     * and is stored as null in the card.
     */
    private String mediaUrl;
    private VideoHelper videoHelper;
    private GiftCard giftCard;
    private GreetingCard greetingCard = new GreetingCard();
    /**
     * Holds "image" or "video" depending on the media URL suffix; stays empty when no media was
     * added or the suffix matched neither.
     */
    private String mediaType = "";

    /**
     * The order matters: getData must fill giftCard before addFromText reads it, and initView must
     * find imgCardBackground before changeBackground loads an image into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_design);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getData();
        initView();
        changeBackground();
        addFromText();

        // Hides the footer while the soft keyboard is up so it does not cover the text fields.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        // Example: with a root height of 2000 and r.bottom of 1200, keypadHeight
                        // is 800, which is more than 300 (15%), so the footer is hidden; with
                        // r.bottom at 1950 it is 50 and the footer shows.
                        int screenHeight = rootView.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;


                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            footer.setVisibility(View.GONE);
                        }
                        else {
                            // keyboard is closed
                            footer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Prefills only for members. A null or empty name part becomes "", so a missing last name
     * leaves a trailing space, which validateFields trims away. The receiver is copied from the
     * order only when it is non-empty. Non-members see blank fields.
     */
    private void addFromText() {
        if (isUserMember()){
            String firstName = BMHelper.isNullOrEmpty(User.getInstance().getFirstname()) ? "" : User.getInstance().getFirstname();
            String lastName = BMHelper.isNullOrEmpty(User.getInstance().getLastname()) ? "" : User.getInstance().getLastname();
            if (!BMHelper.isNullOrEmpty(this.giftCard.getGiftCardOrder().getGreetingcardreceiver())){
                this.etToName.setText(this.giftCard.getGiftCardOrder().getGreetingcardreceiver());
            }
            this.etFromName.setText(String.format("%s %s", firstName, lastName));
        }
    }

    private boolean isUserMember(){
       return  User.getInstance().getUserType() == User.UserType.Member;
    }

    /**
     * A JSONException is only printed, which leaves giftCard null.
     */
    private void getData() {
        String giftCardString = this.getIntent().getStringExtra("giftCardString");
        try {
            this.giftCard = GiftCard.fromJson(new JSONObject(giftCardString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the video helper first, then binds views and listeners. The template selector stays
     * hidden until tapChangeEventType picks a type with more than one template.
     */
    private void initView() {
        initVideoHelper();
        rootView = findViewById(R.id.rootView);
        footer = findViewById(R.id.footer);
        imgBG = findViewById(R.id.imgBG);
        etToName = findViewById(R.id.etToName);
        etFromName = findViewById(R.id.etFromName);
        // Switches the soft input mode away from the hidden state set in onCreate so the keyboard
        // can open for this field. Returning false lets the EditText still handle the touch and
        // take focus.
        etFromName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etFromName.requestLayout();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                return false;
            }
        });
        etWishes = findViewById(R.id.etWishes);
        etWishes.addTextChangedListener(this);
        tvEventType = findViewById(R.id.tvEventType);
        tvWishesCharCounter = findViewById(R.id.tvWishesCharCounter);
        imgCardBackground = findViewById(R.id.imgCardBackground);
        layoutNoImage = findViewById(R.id.layoutNoImage);
        layoutChangeImage = findViewById(R.id.layoutChangeImage);
        btnEventType = findViewById(R.id.btnEventType);
        btnEventType.setOnClickListener(this);
        imgEcardImage = findViewById(R.id.imgEcardImage);
        btnPhoto = findViewById(R.id.btnPhoto);
        btnPhoto.setOnClickListener(this);
        btnLeftArrow = findViewById(R.id.btnLeftArrow);
        btnLeftArrow.setOnClickListener(this);
        btnRightArrow = findViewById(R.id.btnRightArrow);
        btnRightArrow.setOnClickListener(this);
        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);

        layoutTemplateSelector = findViewById(R.id.layoutTemplateSelector);
        layoutTemplateSelector.setVisibility(View.GONE);
        btnPrevTemplate = findViewById(R.id.btnPrevTemplate);
        btnPrevTemplate.setOnClickListener(this);
        btnNextTemplate = findViewById(R.id.btnNextTemplate);
        btnNextTemplate.setOnClickListener(this);

        tvTemplate = findViewById(R.id.tvTemplate);
        // Placeholder counter; it is replaced as soon as an event type is chosen.
        tvTemplate.setText("1/5");

        // Picks which of the two media layouts is shown, with the add-image prompt or the
        // change-image prompt, based on whether media is already set.
        if (mediaUrl != null){
            layoutNoImage.setVisibility(View.GONE);
            layoutChangeImage.setVisibility(View.VISIBLE);
        }
        else {
            layoutNoImage.setVisibility(View.VISIBLE);
            layoutChangeImage.setVisibility(View.GONE);
        }
    }

    /**
     * The upload callback follows the same suffix rules as setImage. The last three characters of
     * the URL decide the branch, and the check is case-sensitive, so ".JPG" matches neither
     * branch. Spinner 1 is hidden on every path, and the layouts switch even when no branch
     * matched.
     */
    private void initVideoHelper() {
        videoHelper = new VideoHelper(this, "giftcard/greetingcard", new VideoHelper.VideoHelperListener() {
            @Override
            public void OnFileUpload(String mMediaUrl) {
                mediaUrl = mMediaUrl;
                if (mediaUrl.substring(mediaUrl.length() - 3).equals("jpg")){
                    Picasso.with(GiftCardDesignActivity.this).load(mediaUrl).into(imgEcardImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            BMHelper.hideSpinner(1);
                        }

                        @Override
                        public void onError() {
                            BMHelper.hideSpinner(1);
                        }
                    });
                    mediaType = "image";
                }
                else if (mediaUrl.substring(mediaUrl.length() - 3).equals("mp4")){
                    // Frame extraction can throw anything. The failure is printed, the spinner is
                    // hidden and mediaType is still set to "video".
                    Bitmap bitmap = null;
                    try {
                        bitmap = BMHelper.retriveVideoFrameFromVideo(mediaUrl);
                        imgEcardImage.setImageBitmap(bitmap);
                        BMHelper.hideSpinner(1);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        BMHelper.hideSpinner(1);
                    }

                    mediaType = "video";
                }
                BMHelper.hideSpinner(1);
                layoutNoImage.setVisibility(View.GONE);
                layoutChangeImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnError(String message) {
                // Any error reported by the helper is shown to the user as the same short toast.
                Toast.makeText(GiftCardDesignActivity.this, "הקובץ גדול מדי", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Ids that are not listed here are ignored.
        switch (view.getId()){
            case R.id.btnPhoto:
                this.showCameraOrGalleryDialog();
                break;
            case R.id.btnLeftArrow:
                this.showPreviusBg();
                break;
            case R.id.btnRightArrow:
                this.showNextBg();
                break;
            case R.id.btnEventType:
                this.tapChangeEventType();
                break;
            case R.id.btnContinue:
                this.validateFields();
                break;
            case R.id.btnPrevTemplate:
                this.changeTemplate(-1);
                break;
            case R.id.btnNextTemplate:
                this.changeTemplate(1);
                break;
        }
    }

    /**
     * The positive button leads to the camera activity and the negative button to the gallery
     * picker. Both check the storage permission first.
     */
    private void showCameraOrGalleryDialog() {
        new AlertDialog.Builder(this)
                .setMessage("מה לפתוח?")
                .setPositiveButton("מצלמה", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToCameraView();
                        dialog.dismiss();
                    }
                }).setNegativeButton("גלריה", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goToGallery();
            }
        }).create()
                .show();
    }

    /**
     * Limits the picker to images and videos through EXTRA_MIME_TYPES. The result comes back to
     * onActivityResult under request code 2204. Without the permission nothing opens; the
     * permission callback later reopens the chooser dialog.
     */
    private void goToGallery() {
        if (hasWritePermission()){
            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
            galleryIntent.setType("image/* video/*");

            String[] mimeTypes = {"image/*", "video/*"};
            galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

            startActivityForResult(Intent.createChooser(galleryIntent, "בחר"), 2204);
        }
    }

    /**
     * Runs only when a type with at least two templates is selected, and wraps at both ends.
     * Example: with 3 templates, index 0 with direction -1 becomes 2, and index 2 with +1 becomes
     * 0. Each change replaces the wishes text, which discards anything the user typed, and updates
     * the "n/total" label.
     */
    private void changeTemplate(int direction) {
        if (selectedEventType != null && selectedEventType.getGreetingcardtemplates().size() > 1) {

            if(selectedTemplate + direction < 0)
                selectedTemplate = selectedEventType.getGreetingcardtemplates().size() - 1;
            else if (selectedTemplate + direction >= selectedEventType.getGreetingcardtemplates().size())
                selectedTemplate = 0;
            else
                selectedTemplate += direction;

            this.etWishes.setText(selectedEventType.getGreetingcardtemplates().get(selectedTemplate).getBlessingtext());
            this.tvTemplate.setText(String.format("%d/%d", selectedTemplate + 1, selectedEventType.getGreetingcardtemplates().size()));

        }
    }

    /**
     * Wraps forward. For example, with 4 backgrounds index 3 goes back to 0.
     */
    private void showNextBg() {
        currentBG++;
        if (currentBG > backgrounds.length -1) {
            currentBG = 0;
        }
        changeBackground();
    }

    /**
     * Wraps backward, so index 0 becomes the last background.
     */
    private void showPreviusBg() {
        currentBG--;
        if (currentBG < 0) {
            currentBG = backgrounds.length -1;
        }
        changeBackground();
    }

    /**
     * CameraViewActivity returns the uploaded URL in the "mediaUrl" extra under request code 2202.
     */
    private void goToCameraView() {
        if (hasWritePermission()){
            Intent intent = new Intent(GiftCardDesignActivity.this, CameraViewActivity.class);
            startActivityForResult(intent, 2202);
        }
    }

    /**
     * Below API 23 the permission is granted at install time, so the method returns true.
     * Otherwise it requests the permission and returns false, so the caller must wait for
     * onRequestPermissionsResult instead of continuing.
     */
    private boolean hasWritePermission() {
        if(Build.VERSION.SDK_INT >=23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * The listener uses the same list reference it was built from, so the tapped row index maps to
     * the matching type. Picking a type shows its name, resets the template to 0 and overwrites
     * the wishes with that template's text.
     */
    private void tapChangeEventType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("בחר סוג אירוע");

        final ArrayList<GreetingCardType> greetingCardTypes = Settings.getInstance().getGreetingTypes();

        String[] types = new String[greetingCardTypes.size()];
        for (int i = 0; i < greetingCardTypes.size(); i++){
            types[i] = greetingCardTypes.get(i).getName();
        }
        builder.setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int selection) {
                selectedEventType = greetingCardTypes.get(selection);
                dialogInterface.dismiss();

                tvEventType.setText(selectedEventType.getName());
                if (selectedEventType.getGreetingcardtemplates().size() > 1) {
                    layoutTemplateSelector.setVisibility(View.VISIBLE);
                    tvTemplate.setText("1/" + selectedEventType.getGreetingcardtemplates().size());
                } else {
                    layoutTemplateSelector.setVisibility(View.GONE);
                }
                selectedTemplate = 0;
                etWishes.setText(selectedEventType.getGreetingcardtemplates().get(selectedTemplate).getBlessingtext());
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Builds the URL array on first use, then loads the entry at currentBG into the card preview
     * with Picasso.
     */
    private void changeBackground() {
        if (backgrounds == null){
            backgrounds = new String[Settings.getInstance().getGreetingCardImages().size()];
            for (int i = 0; i < Settings.getInstance().getGreetingCardImages().size(); i++){
                backgrounds[i] = Settings.getInstance().getGreetingCardImages().get(i).getImage();
            }
        }
        Picasso.with(this).load(backgrounds[currentBG]).into(imgCardBackground);
    }

    /**
     * Only the receiver and sender names are required. Wishes, media and event type are optional.
     * The event text always comes from the type's first template, whatever template was chosen,
     * while the edited wishes go into the card text. The payment result returns under request code
     * 5051.
     */
    private void validateFields() {
        if (etToName.getText().toString().trim().isEmpty()){
            BMHelper.showAlertDialog(this, getResources().getString(R.string.enter_to_name));
            return;
        }
        if (etFromName.getText().toString().trim().isEmpty()){
            BMHelper.showAlertDialog(this, getResources().getString(R.string.enter_from_name));
            return;
        }

        this.greetingCard.setGreetingCardReceiver(etToName.getText().toString().trim());
        this.greetingCard.setGreetingCardSender(etFromName.getText().toString().trim());
        this.greetingCard.setGreetingCardMediaType(mediaType);
        this.greetingCard.setGreetingCardMediaUrl(mediaUrl);

        this.greetingCard.setGreetingCardEventTypeId(selectedEventType != null ? selectedEventType.getId() : -1);
        this.greetingCard.setGreetingCardEventText(selectedEventType != null ? selectedEventType.getGreetingcardtemplates().get(0).getBlessingtext() : "");

        this.greetingCard.setGreetingCardText(etWishes.getText().toString().trim());
        this.greetingCard.setGreetingCardEventBackgroundUrl(backgrounds[currentBG]);

        this.giftCard.setGreetingCard(this.greetingCard);

        BMHelper.hideSpinner(1);
        Intent intent = new Intent(this, GiftCardPaymentActivity.class);
        intent.putExtra("giftCardString", GiftCard.fromObjectToString(giftCard));
        startActivityForResult(intent, 5051);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: 37 characters show as "37/200". The length is only displayed here and not
        // checked.
        tvWishesCharCounter.setText(String.format("%s/200",s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {}

    /**
     * Handles three request codes. 5051 passes RESULT_OK up to the caller and finishes. 2202
     * carries an already uploaded URL straight to setImage. 2204 resolves the picked gallery item
     * to a file path through the MediaStore DATA column before uploading it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("", "");
        if (resultCode == RESULT_OK && requestCode == 5051){
            setResult(RESULT_OK);
            finish();
        }
        if (resultCode == RESULT_OK && requestCode == 2202){
            mediaUrl = data.getStringExtra("mediaUrl");
            setImage(mediaUrl);
        }
        else if (resultCode == RESULT_OK && requestCode == 2204) {
            if (data != null && data.getData() != null) {
                Uri _uri = data.getData();
                Log.i("GalleryUri", _uri.toString());

                String filePath = "";

                // Resolve the file path of the picked media.
                Cursor cursor = getContentResolver().query(_uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(0);
                        if (new File(filePath).exists()) {
                            Log.i("GalleryUri", "filepath: " + filePath );
                            File source;
                            // Branches on the last three characters of the path. A path ending
                            // ".jpg" gives "jpg", while ".jpeg" or ".png" fall into the default
                            // alert. JPEGs are scaled to at most 512×512 at quality 100; if
                            // compression throws, the original file is uploaded. Videos larger
                            // than EightMB are rejected with an alert and never uploaded.
                            switch (filePath.substring(filePath.length() -3)){
                                case "jpg":
                                    source = new File(filePath);
                                    try {
                                        source = new Compressor(this).setMaxHeight(512).setMaxWidth(512).setQuality(100).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(source);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    String newFileName = createImageFileName();
                                    filePath = source.getAbsolutePath();
                                    uploadFileToS3(new File(filePath), newFileName);
                                    break;
                                case "mp4":
                                    if (isFileTooBig(new File(filePath))) {
                                        BMHelper.showAlertDialog(this, "הקובץ שבחרתם גדול מדי");
                                        break;
                                    }
                                    String videoFileName = createVideoFileName();
                                    uploadFileToS3(new File(filePath), videoFileName);
                                    break;
                                default:
                                    BMHelper.showAlertDialog(this, "נא להעלות תמונה או וידאו");
                                    break;
                            }



                        } else { //file does not exists
                            Log.i("GalleryUri", "file not found");
                        }
                    } else { //nothing returned by the cursor
                        Log.i("GalleryUri", "uri ok, mediastore entry empty");
                    }
                    // Closed after every outcome of moveToFirst, whether or not a usable file was
                    // found.
                    cursor.close();
                } else {//no cursor was returned by the resolver
                    Log.i("GalleryUri", "invalud URI");
                }
            }
        }
    }

    /**
     * The limit is strict: a file of exactly 8,000,000 bytes passes. A missing path or a directory
     * throws instead of returning.
     */
    private boolean isFileTooBig(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        return file.length() > EightMB;
    }
    /**
     * The name uses a timestamp to the second in the default locale and time zone, so two uploads
     * within the same second get the same S3 key. The ".mp4" suffix is what uploadFileToS3 uses to
     * choose the video folder.
     */
    private String createVideoFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "VID_" + dateFormat.format(new Date()) + ".mp4";
    }

    private String createImageFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(new Date()) + ".jpg";
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Both streams are closed by try-with-resources
     * even if a read or write throws, and dst is overwritten.
     */
    private void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Uses the same case-sensitive suffix test as the upload callback. The mediaUrl field is
     * written here only for jpg URLs; for mp4 it keeps whatever value the caller set. Either way,
     * the change-image layout replaces the add-image prompt.
     */
    private void setImage(String mediaUrl) {
        if (mediaUrl.substring(mediaUrl.length() - 3).equals("jpg")){
            Picasso.with(GiftCardDesignActivity.this).load(mediaUrl).into(imgEcardImage, new Callback() {
                @Override
                public void onSuccess() {
                    BMHelper.hideSpinner(1);
                }

                @Override
                public void onError() {
                    BMHelper.hideSpinner(1);
                }
            });
            mediaType = "image";
            this.mediaUrl = mediaUrl;
        }
        else if (mediaUrl.substring(mediaUrl.length() - 3).equals("mp4")){
            Bitmap bitmap = null;
            try {
                bitmap = BMHelper.retriveVideoFrameFromVideo(mediaUrl);
                imgEcardImage.setImageBitmap(bitmap);
                BMHelper.hideSpinner(1);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                BMHelper.hideSpinner(1);
            }

            mediaType = "video";
        }

        layoutNoImage.setVisibility(View.GONE);
        layoutChangeImage.setVisibility(View.VISIBLE);

    }

    /**
     * Reopens the camera-or-gallery dialog on grant, because the tap that needed the permission
     * returned without doing anything. An empty grantResults, as when the request is interrupted,
     * is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_STORAGE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                showCameraOrGalleryDialog();
            }
        }
    }

    /**
     * Recreated on each resume and shared by the three touch listeners set there.
     */
    private GestureDetectorCompat gestureObject;

    /**
     * Each listener feeds its events to the gesture detector and returns true, which consumes the
     * touch so these views do no other handling of it. The null checks cover a resume before
     * initView has bound the views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gestureObject = new GestureDetectorCompat(this, new GestureListener());
        if (rootView != null){
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureObject.onTouchEvent(event);
                    return true;
                }
            });
        }
        if (imgCardBackground != null){
            imgCardBackground.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureObject.onTouchEvent(event);
                    return true;
                }
            });
        }
        if (imgBG != null){
            imgBG.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureObject.onTouchEvent(event);
                    return true;
                }
            });
        }
    }

    /**
     * Turns horizontal flings into background changes and ignores vertical motion. Example: e1.x
     * of 600 and e2.x of 300 give a distance of 300, more than 200, and since e1 is to the right
     * the previous background is shown. e1 can be null for some flings, which the
     * NullPointerException catch absorbs.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final float SWIPE_MIN_DISTANCE = 200.0F;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {

                if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE) {
                    // right to left swipe
                    if (e1.getX() > e2.getX()) {
                        showPreviusBg();
                    }
                    // left to right swipe
                    else if (e1.getX() < e2.getX()) {
                        showNextBg();
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Picks the video folder when the name contains "mp4" in any case, otherwise the image folder.
     * One trailing slash is trimmed so that the folder and file name are joined by exactly one
     * "/". An empty folder makes substring throw, which the catch absorbs. Example: bucket "b" and
     * folder "/img/" upload to "b/img" with key fileName, and on completion the URL is the
     * accelerate endpoint plus "/img/" plus fileName.
     */
    private void uploadFileToS3(final File file, final String fileName) {
        String path;
        if (fileName.toLowerCase().contains("mp4".toLowerCase())){
            path = S3Settings.getInstance().getGreetingCardVideosFolder();
        }
        else {
            path = S3Settings.getInstance().getGreetingCardImagesFolder();
        }
        try {
            if (path.substring(path.length() - 1).equals("/")) {
                path = path.substring(0, path.length() - 1);
            }
        }catch (Exception e){e.printStackTrace();}


        Log.i("CameraView", "Starting upload");
        Log.i("CameraView", "Filesize: " + getFileSize(file));
        Context context = getApplicationContext();
        // Credentials come from a Cognito identity pool, with the pool id from S3Helper and the
        // region name from S3Settings. Regions.fromName throws on an unknown name.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context,
                S3Helper.getCognitoPooId(), // 사용자 보안 인증 정보를 반환할 Amazon Cognito 인증 풀 ID
                Regions.fromName(S3Settings.getInstance().getRegion())  // Amazon Cognito 리전
        );
        AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);
        String PROD_ENDPOINT = S3Settings.getInstance().getEndpoint();
        amazonS3Client.setEndpoint(PROD_ENDPOINT);
        TransferUtility transferUtility = new TransferUtility(amazonS3Client, context);
        // Spinner 1 stays up until the transfer completes or fails. Intermediate states only get a
        // log line.
        BMHelper.showSpinner(this, 1);
        final String finalPath = path;
        final TransferObserver observer = transferUtility.upload(
                S3Settings.getInstance().getBucket() + path,  //bucket 이름
                fileName,     //파일이름
                file         //파일
        );

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // On completion the external cache is wiped before setImage shows the uploaded
                // media from its public URL.
                if (state == TransferState.COMPLETED) {
                    BMHelper.hideSpinner(1);
                    String reqPlaceImagePath = S3Settings.getInstance().getAccelerateEndPoint() + finalPath + "/" + fileName;
                    Log.i("CameraView", reqPlaceImagePath);
                    //File delete
                    clearCache();
                    setImage(reqPlaceImagePath);
                } else {
                    Log.i("CameraView", state.name());
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) { }

            @Override
            public void onError(int id, Exception ex) {
                ex.printStackTrace();
                BMHelper.hideSpinner(1);
                Toast.makeText(GiftCardDesignActivity.this,
                        "משהו השתבש אנא נסה שנית"
                        , Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes each direct entry of the external cache directory and ignores the result of every
     * delete, so a non-empty subdirectory stays. getExternalCacheDir returns null when external
     * storage is unavailable, and nothing happens then.
     */
    private void clearCache() {
        File cache = this.getExternalCacheDir();
        if(cache != null){
            try {
                File[] files = cache.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }catch (Exception e){ e.printStackTrace(); }
        }
    }

    // Used to format numbers to two decimal places
    private static final DecimalFormat format = new DecimalFormat("#.##");

    // Constants for storage sizes
    private static final long KiB = 1024;
    /**
     * Binary units, so KiB is 1,024 bytes and MiB is 1,048,576 bytes.
     */
    private static final long MiB = KiB * 1024;

    /**
     * A decimal limit of 8,000,000 bytes, about 7.63 MiB, used by isFileTooBig.
     */
    private static final long EightMB = 8000000L;

    /**
     * Used for the upload log line. Example: 1,572,864 bytes is more than one MiB and gives "1.5
     * MiB", 2,048 bytes gives "2 KiB", and exactly 1,024 bytes is not more than KiB and gives
     * "1024 B". The "#.##" pattern drops trailing zeros and uses the default locale's decimal
     * separator.
     */
    private String getFileSize(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }

        final double length = file.length();
        if (length > MiB) {
            return format.format(length / MiB) + " MiB";
        }
        if (length > KiB) {
            return format.format(length / KiB) + " KiB";
        }
        return format.format(length) + " B";
    }
}
