/*
 * Lets the user compose a greeting card for a fun-day purchase: pick an event type and one of its
 * text templates, write wishes, cycle through background images, attach a photo or video, and
 * choose immediate or scheduled delivery plus optional email. onCreate reads the sale name, binds
 * the views and preselects the first event type, then showData overlays any values the
 * FunDayGreeting singleton already holds. Camera and gallery results are uploaded through
 * S3Helper, whose completion callback calls setImage to show a preview. On Continue or Back,
 * createGreeting writes the screen state into the singleton, and the activity finishes with
 * RESULT_OK only if that singleton's validation passes.
 */
package com.quabebex.myofer.fun_day.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.gift_cards_activities.CameraViewActivity;
import com.quabebex.myofer.dialogs.gift_card_dialogs.ChooseDayDialog;
import com.quabebex.myofer.dialogs.gift_card_dialogs.ChooseHourDialog;
import com.quabebex.myofer.fun_day.models.FunDayGreeting;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.Compressor;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.S3Helper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every bound control, the text watcher for the wishes field, and
 * the receiver of the day, hour and upload callbacks, so all user input comes back into this
 * class.
 */
public class FunDayGreetingActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher, ChooseHourDialog.Callbacks, ChooseDayDialog.Callbacks,
		S3Helper.OnUploadCompleted {
	/**
	 * Request code for the storage permission; onRequestPermissionsResult compares against it
	 * before reopening the media chooser.
	 */
	public static final int REQUEST_WRITE_STORAGE = 1567;

	private static final long KiB = 1024;
	private static final long MiB = KiB * KiB;
	/**
	 * Decimal eight million bytes, not a binary multiple: a video of 8,000,001 bytes is rejected,
	 * while one of exactly 8,000,000 passes.
	 */
	private static final long EightMB = 8000000L;
	/**
	 * Keeps up to two decimals and drops trailing zeros, so 1.5 prints as "1.5" and 2.0 prints as
	 * "2".
	 */
	private static final DecimalFormat format = new DecimalFormat("#.##");


	private static final long HOUR = 3600 * 1000; // in milli-seconds.

	private TextView tvHeaderSubTitle;
	private TextView btnContinue;
	private EditText btnOpenEventTypes;
	private RelativeLayout layoutTemplateSelector;
	private TextView tvTemplate;
	/**
	 * Index into the current event type's template list; it is reset to 0 whenever a new type is
	 * picked from the list.
	 */
	private int selectedTemplate = 0;
	private EditText etWishes;
	private ImageView btnPrevTemplate;
	private ImageView btnNextTemplate;
	private TextView tvWishesCharCounter;
	private ImageView btnAfterPayment;
	private ImageView btnFixedDatePayment;
	private TextView tvAfterPayment;
	private TextView tvFixedDatePayment;
	private ImageView btnThroughMail;
	private LinearLayout layoutThroughMail;
	private ImageView btnTakePic;
	private ImageView btnRightArrow;
	private ImageView btnLeftArrow;
	private ConstraintLayout greetingLayout;
	private LinearLayout layoutFixedDateInput;
	private TextView tvHour;
	private TextView tvDate;
	private ChooseHourDialog chooseHourDialog;
	private ChooseDayDialog chooseDayDialog;
	/**
	 * Filled from the Settings singleton when the activity object is constructed, before onCreate
	 * runs, so the greeting types must already be loaded by then.
	 */
	final ArrayList<GreetingCardType> greetingCardTypes = Settings.getInstance().getGreetingTypes();

	private GreetingCardType selectedEventType;

	/**
	 * Exactly one of afterPayment and fixedDatePayment is true at a time; the two tap methods
	 * always set them together.
	 */
	private boolean afterPayment = true;
	private boolean fixedDatePayment = false;
	private boolean throughSms = true;
	private boolean throughMail = false;

	/**
	 * These date and hour strings stay empty until a dialog supplies a value; createGreeting and
	 * tapFixedDatePayment treat empty as "use what the singleton already holds".
	 */
	private String date = "";
	private String hour = "";
	private String dateToSend = "";
	private String dateToShow = "";
	private String mediaType = "";
	/**
	 * Plain upload URL of the attached media, not the pre-signed viewing URL; it stays null until
	 * media is set.
	 */
	private String mediaUrl;

	private String saleName;
	/**
	 * Background image URLs, built once in initView from the settings images; currentBG indexes
	 * into this array.
	 */
	private String[] backgrounds;

	private int currentBG = 0;
	private String fileNameToSend;
	/**
	 * Kept in a field so the Target stays strongly reachable while loading, because Picasso holds
	 * targets only weakly and an unreferenced Target may never be called.
	 */
	private Target backgroundTarget;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fun_day_greeting);

		MixpanelHelper.getInstance(this).track("view_funday_greeting");

		// Order matters: initView must bind the views and build backgrounds before showData writes
		// to them, and showData then overrides the default event type chosen inside initView.
		getData();
		initView();
		showData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		FirebaseEventHelper.trackScreenView(this, "view_funday_greeting");
	}

	private void showData() {
		tvHeaderSubTitle.setText(saleName);

		if (!BMHelper.isNullOrEmpty(FunDayGreeting.getInstance().getGreetingCardText()))
			etWishes.setText(FunDayGreeting.getInstance().getGreetingCardText());

		// Zero means no event type was saved. If Settings cannot resolve a saved id,
		// selectedEventType becomes null and the button keeps showing the default name.
		if (FunDayGreeting.getInstance().getGreetingCardEventTypeId() != 0) {
			selectedEventType = Settings.getInstance().getGreetingCardTypeById(FunDayGreeting.getInstance().getGreetingCardEventTypeId());
			if (selectedEventType != null)
				btnOpenEventTypes.setText(selectedEventType.getName());
		}

		if (!BMHelper.isNullOrEmpty(FunDayGreeting.getInstance().getGreetingCardMediaUrl())) {
			setImage(FunDayGreeting.getInstance().getMediaFileName(), FunDayGreeting.getInstance().getGreetingCardMediaUrl());
		}
		if (!BMHelper.isNullOrEmpty(FunDayGreeting.getInstance().getGreetingCardEventBackgroundUrl())) {
			// Restores the background chosen earlier by finding its URL in the settings list; with
			// no saved URL, the first image is shown.
			currentBG = Settings.getInstance().getGreetingImagePositionByUrl(FunDayGreeting.getInstance().getGreetingCardEventBackgroundUrl());
		} else {
			currentBG = 0;
		}
		changeBackground();

		// "later" is the value createGreeting stores for scheduled delivery; the saved display
		// date and hour are written into the fields after the fixed-date row is shown.
		if (FunDayGreeting.getInstance().getSendType().equals("later")) {
			tapFixedDatePayment();
			tvDate.setText(FunDayGreeting.getInstance().getDateToShow());
			tvHour.setText(FunDayGreeting.getInstance().getHour());
		} else tapAfterPayment();

		// throughMail starts false, so the single toggle here turns email on to match the saved
		// choice.
		if (FunDayGreeting.getInstance().isSendByEmail())
			tapMailButton();

	}

	private void getData() {
		saleName = getIntent().getStringExtra("saleName");
	}

	private void initView() {
		greetingLayout = findViewById(R.id.greetingLayout);
		tvHeaderSubTitle = findViewById(R.id.tvHeaderSubTitle);
		btnContinue = findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(this);
		btnOpenEventTypes = findViewById(R.id.btnOpenEventTypes);
		btnOpenEventTypes.setOnClickListener(this);
		layoutTemplateSelector = findViewById(R.id.layoutTemplateSelector);
		tvTemplate = findViewById(R.id.tvTemplate);
		etWishes = findViewById(R.id.etWishes);
		etWishes.addTextChangedListener(this);
		btnPrevTemplate = findViewById(R.id.btnPrevTemplate);
		btnPrevTemplate.setOnClickListener(this);
		btnNextTemplate = findViewById(R.id.btnNextTemplate);
		btnNextTemplate.setOnClickListener(this);
		tvWishesCharCounter = findViewById(R.id.tvWishesCharCounter);
		btnAfterPayment = findViewById(R.id.btnAfterPayment);
		btnAfterPayment.setOnClickListener(this);
		btnFixedDatePayment = findViewById(R.id.btnFixedDatePayment);
		btnFixedDatePayment.setOnClickListener(this);
		tvAfterPayment = findViewById(R.id.tvAfterPayment);
		tvAfterPayment.setOnClickListener(this);
		tvFixedDatePayment = findViewById(R.id.tvFixedDatePayment);
		tvFixedDatePayment.setOnClickListener(this);
		layoutFixedDateInput = findViewById(R.id.layoutFixedDateInput);
		tvHour = findViewById(R.id.tvHour);
		tvHour.setOnClickListener(this);
		tvDate = findViewById(R.id.tvDate);
		tvDate.setOnClickListener(this);
		btnThroughMail = findViewById(R.id.btnThroughMail);
		btnThroughMail.setOnClickListener(this);
		layoutThroughMail = findViewById(R.id.layoutThroughMail);
		layoutThroughMail.setOnClickListener(this);
		btnTakePic = findViewById(R.id.btnTakePic);
		btnTakePic.setOnClickListener(this);
		btnRightArrow = findViewById(R.id.btnRightArrow);
		btnRightArrow.setOnClickListener(this);
		btnLeftArrow = findViewById(R.id.btnLeftArrow);
		btnLeftArrow.setOnClickListener(this);

		// The null check means the array is built only on the first initView call; with three
		// settings images, backgrounds holds their three URLs in settings order.
		if (backgrounds == null) {
			backgrounds = new String[Settings.getInstance().getGreetingCardImages().size()];
			for (int i = 0; i < Settings.getInstance().getGreetingCardImages().size(); i++) {
				backgrounds[i] = Settings.getInstance().getGreetingCardImages().get(i).getImage();
			}
		}

		setDefaultEventType();
	}

	@Override
	public void onBackPressed() {
		// Saves the current input before validating. A valid greeting exits with RESULT_OK, just
		// like Continue, and otherwise the normal back behaviour runs. Validation receives a null
		// context here, whereas the Continue path passes the activity.
		createGreeting();
		if (isGreetingValid(null))
			returnToOrderDetails();
		else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnOpenEventTypes:
				tapChangeEventType();
				break;
			case R.id.btnContinue:
				createGreetingAndReturn();
				break;
			case R.id.btnAfterPayment:
			case R.id.tvAfterPayment:
				tapAfterPayment();
				break;
			case R.id.btnFixedDatePayment:
			case R.id.tvFixedDatePayment:
				tapFixedDatePayment();
				break;
			case R.id.tvHour:
				// The hour dialog needs a chosen date because it is told whether that date is
				// today; if no date is set, an alert is shown instead.
				if (!BMHelper.isNullOrEmpty(tvDate.getText().toString())) {
					openChooseHourDialog(BMHelper.isToday(dateToShow));
					BMHelper.isToday(dateToShow);
				} else {
					BMHelper.showAlertDialog(FunDayGreetingActivity.this, "יש לבחור תאריך");
				}
				break;
			case R.id.tvDate:
				openChooseDayDialog();
				break;
			case R.id.btnThroughMail:
			case R.id.layoutThroughMail:
				tapMailButton();
				break;
			case R.id.btnPrevTemplate:
				changeTemplate(-1);
				break;
			case R.id.btnNextTemplate:
				changeTemplate(1);
				break;
			case R.id.btnTakePic:
				showCameraOrGalleryDialog();
				break;
			case R.id.btnRightArrow:
				showNextBg();
				break;
			case R.id.btnLeftArrow:
				showPreviousBg();
				break;
		}
	}

	private void createGreetingAndReturn() {
		// Writes before validating because isGreetingValid checks the singleton, not the views.
		createGreeting();
		if (isGreetingValid(FunDayGreetingActivity.this))
			returnToOrderDetails();
	}

	private void returnToOrderDetails() {
		// Both analytics events read the type id and name from the singleton, so they must run
		// after createGreeting has stored them.
		mixPanelChosenGreetingEventType();
		firebaseChosenGreetingEventType();
		setResult(RESULT_OK);
		finish();
	}

	private void mixPanelChosenGreetingEventType() {
		JSONObject params = new JSONObject();
		try {
			params.put("event_type_id", FunDayGreeting.getInstance().getGreetingCardEventTypeId());
			params.put("event_type_name", FunDayGreeting.getInstance().getGreetingCardEventText());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MixpanelHelper.getInstance(FunDayGreetingActivity.this).trackWithProperties("chosen_greeting_event_type", params);

	}

	private void firebaseChosenGreetingEventType() {
		Bundle params = new Bundle();
		params.putInt("event_type_id", FunDayGreeting.getInstance().getGreetingCardEventTypeId());
		params.putString("event_type_name", FunDayGreeting.getInstance().getGreetingCardEventText());

		FirebaseEventHelper.logEvent(FunDayGreetingActivity.this, "chosen_greeting_event_type", params);

	}

	private void createGreeting() {
		// Always records the current background. The event type, channels, media and text are
		// copied every time, but the date fields are copied only in scheduled mode.
		FunDayGreeting.getInstance().setGreetingCardEventBackgroundUrl(backgrounds[currentBG]);
		if (selectedEventType != null) {
			FunDayGreeting.getInstance().setGreetingCardEventTypeId(selectedEventType.getId());
			FunDayGreeting.getInstance().setGreetingCardEventText(selectedEventType.getName());
		}
		FunDayGreeting.getInstance().setSendByPhone(throughSms);
		FunDayGreeting.getInstance().setSendByEmail(throughMail);
		FunDayGreeting.getInstance().setGreetingCardMediaType(mediaType);
		FunDayGreeting.getInstance().setGreetingCardMediaUrl(mediaUrl);
		FunDayGreeting.getInstance().setGreetingCardText(etWishes.getText().toString().trim());
		if (afterPayment) {
			FunDayGreeting.getInstance().setSendType("now");
		} else if (fixedDatePayment) {
			FunDayGreeting.getInstance().setSendType("later");
			// An empty local value means nothing was picked during this visit, so the previously
			// saved value is reused; the combined send time is dateToSend, a space, then hour.
			dateToSend = dateToSend.equals("") ? FunDayGreeting.getInstance().getDateToSend() : dateToSend;
			dateToShow = dateToShow.equals("") ? FunDayGreeting.getInstance().getDateToShow() : dateToShow;
			hour = hour.equals("") ? FunDayGreeting.getInstance().getHour() : hour;
			FunDayGreeting.getInstance().setSendDateTime(dateToSend + " " + hour);
			FunDayGreeting.getInstance().setDate(dateToSend);
			FunDayGreeting.getInstance().setDateToSend(dateToSend);
			FunDayGreeting.getInstance().setDateToShow(dateToShow);
			FunDayGreeting.getInstance().setHour(hour);

		}

	}

	private boolean isGreetingValid(Context context) {
		return FunDayGreeting.getInstance().isGreetingValid(context);
	}

	private void showNextBg() {
		// Wraps around: with three backgrounds, index 2 advances to 3, which exceeds length - 1 =
		// 2, so it resets to 0.
		currentBG++;
		if (currentBG > backgrounds.length - 1) {
			currentBG = 0;
		}
		changeBackground();
	}

	private void showPreviousBg() {
		// Wraps the other way: from index 0 it becomes -1 and jumps to the last index, length - 1.
		currentBG--;
		if (currentBG < 0) {
			currentBG = backgrounds.length - 1;
		}
		changeBackground();

	}

	private void changeBackground() {
		// Loads asynchronously, so the layout background changes only when the bitmap arrives; a
		// failed load only logs and leaves the previous background in place.
		Picasso.with(this).load(backgrounds[currentBG]).into(backgroundTarget = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				greetingLayout.setBackground(new BitmapDrawable(bitmap));
				Log.i("Alex", "onBitmapLoaded");
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
				Log.i("Alex", "onBitmapFailed");
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
		});
	}

	private void showCameraOrGalleryDialog() {

		// Both choices go through hasWritePermission, so without the permission a tap only
		// triggers the request, and this dialog reappears once permission is granted.
		AlertDialog alertDialog = new AlertDialog.Builder(FunDayGreetingActivity.this)
				.setMessage("מה לפתוח?")
				.setPositiveButton("מצלמה", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goToCameraView();
						dialog.dismiss();
					}
				})
				.setNegativeButton("גלריה", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						goToGallery();

					}
				}).create();
		alertDialog.show();

	}

	private void goToGallery() {
		if (hasWritePermission()) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			// Accepts both images and videos, local content only; request code 2204 routes the
			// pick to the gallery branch of onActivityResult.
			intent.setType("image/* video/*");
			intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
			String[] mimeTypes = {"image/*", "video/*"};
			intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

			startActivityForResult(Intent.createChooser(intent, "בחר"), 2204);
		}
	}

	private void goToCameraView() {
		if (hasWritePermission()) {
			Intent intent = new Intent(FunDayGreetingActivity.this, CameraViewActivity.class);
			// Code 2202 is matched in onActivityResult, which reads the mediaUrl and fileName
			// extras returned by the camera screen.
			startActivityForResult(intent, 2202);
		}
	}

	/**
	 * Returns true below Android 6.0, where the permission is granted at install. Otherwise it
	 * requests the permission at runtime and returns false, so the caller stops and
	 * onRequestPermissionsResult resumes the flow.
	 */
	private boolean hasWritePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
				return false;
			}
		}
		return true;
	}

	private void tapMailButton() {
		throughMail = !throughMail;
		refreshGraphics(btnThroughMail, throughMail);
	}

	private void openChooseDayDialog() {
		chooseDayDialog = new ChooseDayDialog(this, this);
		chooseDayDialog.setCancelable(true);
		chooseDayDialog.show();
	}

	private void openChooseHourDialog(boolean today) {
		chooseHourDialog = new ChooseHourDialog(this, today, this);
		chooseHourDialog.setCancelable(true);
		chooseHourDialog.show();
	}

	private void tapAfterPayment() {
		// Tapping the already active option returns early, so the pair behaves like radio buttons
		// and never turns off; switching hides the date and hour row but keeps its values.
		if (afterPayment) {
			return;
		} else {
			afterPayment = true;
			fixedDatePayment = false;
			layoutFixedDateInput.setVisibility(View.INVISIBLE);
		}
		refreshGraphics(btnAfterPayment, afterPayment);
		refreshGraphics(btnFixedDatePayment, fixedDatePayment);
	}

	private void tapFixedDatePayment() {
		if (fixedDatePayment) {
			return;
		} else {
			fixedDatePayment = true;
			afterPayment = false;
			layoutFixedDateInput.setVisibility(View.VISIBLE);
		}
		refreshGraphics(btnAfterPayment, afterPayment);
		refreshGraphics(btnFixedDatePayment, fixedDatePayment);

		// Shows the values picked during this visit, or the saved ones when nothing has been
		// picked yet.
		tvHour.setText(hour.equals("") ? FunDayGreeting.getInstance().getHour() : hour);

		tvDate.setText(dateToShow.equals("") ? FunDayGreeting.getInstance().getDateToShow() : dateToShow);
	}

	private void refreshGraphics(ImageView img, boolean state) {
		// Works as a checkbox: the ticked drawable for true, the empty one for false.
		img.setImageResource(state ? R.drawable.check_box : R.drawable.check_box_with_out_v);
	}

	/**
	 * Worked example: with four templates at index 0, direction -1 gives -1 < 0, so the index
	 * becomes 3; from 3, direction 1 gives 4 >= 4 and returns to 0. Any change replaces whatever
	 * the user typed in the wishes field.
	 */
	private void changeTemplate(int direction) {

		//if we have no event selected or only one is available, return and do nothing.
		if (selectedEventType == null || selectedEventType.getGreetingcardtemplates().size() <= 1)
			return;


		//change the current state.
		if (selectedTemplate + direction < 0) {
			//circle around to last template.
			selectedTemplate = selectedEventType.getGreetingcardtemplates().size() - 1;
		} else if (selectedTemplate + direction >= selectedEventType.getGreetingcardtemplates().size()) {
			//circle around to first template.
			selectedTemplate = 0;
		} else {
			//change to next or previous template.
			selectedTemplate += direction;
		}

		//refresh the view.
		etWishes.setText(selectedEventType.getGreetingcardtemplates().get(selectedTemplate).getBlessingtext());
		// Displayed one-based, so index 3 of four templates reads "4/4".
		tvTemplate.setText(String.format("%d/%d", selectedTemplate + 1, selectedEventType.getGreetingcardtemplates().size()));

	}

	private void goToPaymentActivity() {
		Intent intent = new Intent(FunDayGreetingActivity.this, FunDayPaymentActivity.class);
		startActivity(intent);
	}

	private void setDefaultEventType() {
		// The first type from Settings is the default; showData may later replace it with the
		// saved type.
		selectedEventType = greetingCardTypes.get(0);
		btnOpenEventTypes.setText(selectedEventType.getName());

		// The template arrows appear only when there is more than one template; INVISIBLE keeps
		// the row's space in the layout.
		if (selectedEventType.getGreetingcardtemplates().size() > 1) {
			layoutTemplateSelector.setVisibility(View.VISIBLE);
			tvTemplate.setText("1/" + selectedEventType.getGreetingcardtemplates().size());
		} else {
			layoutTemplateSelector.setVisibility(View.INVISIBLE);
		}

		etWishes.setText(selectedEventType.getGreetingcardtemplates().get(selectedTemplate).getBlessingtext());
	}

	private void tapChangeEventType() {
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(FunDayGreetingActivity.this);
		builderSingle.setTitle("בחר את סוג האירוע");
		// Names are listed in the same order as greetingCardTypes, so the tapped position indexes
		// straight into that list.
		String[] names = new String[greetingCardTypes.size()];
		for (int i = 0; i < greetingCardTypes.size(); i++) {
			names[i] = greetingCardTypes.get(i).getName();
		}
		builderSingle.setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int which) {
				selectedEventType = greetingCardTypes.get(which);

				dialog.dismiss();
				btnOpenEventTypes.setText(selectedEventType.getName());
				if (selectedEventType.getGreetingcardtemplates().size() > 1) {
					layoutTemplateSelector.setVisibility(View.VISIBLE);
					tvTemplate.setText("1/" + selectedEventType.getGreetingcardtemplates().size());
				} else {
					layoutTemplateSelector.setVisibility(View.INVISIBLE);
				}
				// Reset before reading the text so the new type starts at its first template,
				// matching the "1/n" label; the old index could exceed the size of the new list.
				selectedTemplate = 0;
				etWishes.setText(selectedEventType.getGreetingcardtemplates().get(selectedTemplate).getBlessingtext());

			}
		});
		builderSingle.create().show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts characters as typed, so 37 characters shows "37/200"; the text is not trimmed
		// here, unlike the copy that createGreeting stores.
		tvWishesCharCounter.setText(String.format("%s/200", s.length()));

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onHourPicked(String hour) {
		this.hour = hour;
		tvHour.setText(hour);

	}

	/**
	 * The single-argument date callback is ignored; the two-argument version below receives the
	 * values.
	 */
	@Override
	public void onDatePicked(String date) {

	}


	@Override
	public void onDatePicked(String dateToShow, String dateToSend) {
		// date and dateToSend hold the same value; dateToSend feeds the stored send time, and
		// dateToShow is used only for the on-screen text.
		this.date = dateToSend;
		this.dateToSend = dateToSend;
		this.dateToShow = dateToShow;
		tvDate.setText(dateToShow);
	}

	/**
	 * Called for restored media, camera results and finished uploads. The preview loads through a
	 * pre-signed URL built from the file name, while mediaUrl keeps the plain url. The media type
	 * comes from the url's last three characters, so a url ending in "clip.mp4" is treated as
	 * video.
	 */
	private void setImage(String filename, String url) {
		BMHelper.showSpinner(this, 1);
		S3Helper s3Helper = new S3Helper(this);
		String preSignedUrl = s3Helper.getPreSignedUrl(filename);

		FunDayGreeting.getInstance().setMediaFileName(filename);

		// Only the "jpg" and "mp4" endings set mediaType and mediaUrl; any other ending just hides
		// the spinner and leaves the earlier media values as they were.
		if (url.substring(url.length() - 3).equals("jpg")) {
			Picasso.with(this).load(preSignedUrl).into(btnTakePic, new Callback() {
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
			mediaUrl = url;
		} else if (url.substring(url.length() - 3).equals("mp4")) {
			Bitmap bmp = null;
			try {
				// The video frame is fetched directly in this call before the preview is set; any
				// throwable only hides the spinner, and the media fields are still set afterwards.
				bmp = BMHelper.retriveVideoFrameFromVideo(preSignedUrl);
				btnTakePic.setImageBitmap(bmp);
				BMHelper.hideSpinner(1);
			} catch (Throwable e) {
				e.printStackTrace();
				BMHelper.hideSpinner(1);
			}
			mediaType = "video";
			mediaUrl = url;
		} else {
			BMHelper.hideSpinner(1);
		}


	}

	private String createVideoFileName() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return "VID_" + timeStamp + ".mp4";
	}

	private String createImageFileName() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return "IMG_" + timeStamp + ".jpg";
	}

	/**
	 * Compares the raw byte length against the decimal eight-million limit; a path that is not a
	 * regular file throws instead of returning.
	 */
	private boolean isFileTooBig(File file) {
		if (!file.isFile()) {
			throw new IllegalArgumentException("Expected a file");
		}
		final double length = file.length();
		if (length > EightMB) {
			return true;
		}
		return false;
	}

	/**
	 * Uses binary units: 1,572,864 bytes exceeds MiB (1,048,576) and prints "1.5 MiB", 2,048 bytes
	 * prints "2 KiB", and 1,024 bytes is not greater than KiB, so it prints "1024 B".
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

	/**
	 * Deletes the top-level entries of the app's external cache directory; a missing directory or
	 * unlistable contents are skipped, and failed deletes are ignored.
	 */
	private void clearCache() {
		// clear cache
		File file = getExternalCacheDir();
		if (file != null) {
			try {
				File[] files = file.listFiles();
				if (files != null) {
					for (File f : files) {
						f.delete();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_WRITE_STORAGE) {
			// When permission is granted, the chooser dialog is shown again so the user can pick
			// camera or gallery once more; a denial does nothing.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) showCameraOrGalleryDialog();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("","");

		// A RESULT_OK for code 5051 ends this screen with RESULT_OK too, passing the success back
		// to the caller.
		if (resultCode == RESULT_OK && requestCode == 5051) {
			setResult(RESULT_OK);
			finish();
		} else if (resultCode == RESULT_OK && requestCode == 2202) {
			mediaUrl = data.getStringExtra("mediaUrl");
			fileNameToSend = data.getStringExtra("fileName");
			setImage(fileNameToSend, mediaUrl);

		} else if (resultCode == RESULT_OK && requestCode == 2204 && data != null && data.getData() != null) {
			Uri uri = data.getData();
			Log.i("GalleryUri", uri.toString());
			String filePath = null;
			// Resolves the picked content URI to a file path through the MediaStore DATA column;
			// if the row or the path is missing, the import is abandoned.
			Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					if (cursor.getString(0) != null) {
						filePath = cursor.getString(0);
					} else {
						cursor.close();
						Log.i("GalleryUri", "no Cursor");
						BMHelper.showAlertDialog(FunDayGreetingActivity.this, "סורי, לא הצלחנו לייבא את התמונה :(");
						return;
					}
					File file = new File(filePath);
					if (file.exists()) {
						Log.i("GalleryUri", "filepath: " + filePath);
						File tempFile;

						// The format is the path's last three characters, so "photo.jpg" takes the
						// image branch and "clip.mp4" the video branch, while "photo.jpeg" gives
						// "peg" and is refused.
						String fileFormat = filePath.substring(filePath.length() - 3);
						switch (fileFormat) {
							case "jpg":
								tempFile = new File(filePath);

								// Compress image
								try {
									// Images are re-encoded as JPEG with a maximum height and
									// width of 512 and quality 100 before upload; the preview
									// appears only later, when uploadCompleted calls setImage.
									File compressedImageFile = new Compressor(FunDayGreetingActivity.this)
											.setMaxHeight(512)
											.setMaxWidth(512)
											.setQuality(100)
											.setCompressFormat(Bitmap.CompressFormat.JPEG)
											.compressToFile(tempFile);
									S3Helper s3Helper = new S3Helper(FunDayGreetingActivity.this, this);
									s3Helper.uploadFileToS3Media(compressedImageFile);
								} catch (IOException e) {
									e.printStackTrace();
									BMHelper.showAlertDialog(FunDayGreetingActivity.this, "סורי, לא הצלחנו לייבא את התמונה :(");
								}
								String compressedImageFileName = createImageFileName();
								String compressedImageFilePath = tempFile.getAbsolutePath();
								break;
							case "mp4":
								tempFile = new File(filePath);
								// Videos are not compressed, so the size limit applies to the
								// original file; every early return closes the cursor first.
								if (isFileTooBig(tempFile)) {
									BMHelper.showAlertDialog(FunDayGreetingActivity.this, "הקובץ שבחרתם גדול מדי");
									cursor.close();
									return;
								}
								tempFile = new File(filePath);
								S3Helper s3Helper = new S3Helper(FunDayGreetingActivity.this, this);
								s3Helper.uploadFileToS3Media(tempFile);
								break;
							default:
								BMHelper.showAlertDialog(FunDayGreetingActivity.this, "נא להעלות תמונה או וידאו");
								cursor.close();
								return;
						}
					} else {
						Log.i("GalleryUri", "file not found");
					}
				} else {
					Log.i("GalleryUri", "uri ok, mediastore entry empty");
				}
				cursor.close();
			} else {
				Log.i("GalleryUri", "invalud URI");
			}

		}

	}

	@Override
	public void uploadCompleted(String filename, String s3Url) {
		// Upload callback from S3Helper; setImage shows the uploaded file and records its URL and
		// media type.
		setImage(filename, s3Url);
	}

	@Override
	public void uploadFailed(String s) {
		// Only shows a message; any previously attached media stays as it was.
		Toast.makeText(this, "משהו השתבש אנא נסו שוב מאוחר יותר", Toast.LENGTH_SHORT).show();	}


}
