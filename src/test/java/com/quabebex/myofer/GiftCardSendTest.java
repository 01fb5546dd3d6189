/*
 * Robolectric tests for the e-card path of buying a gift card: the amount screen, the send screen
 * (recipient, contact pick, now or later, guest phone confirmation), the greeting design with
 * templates and photo or video media, and payment. Each test either starts at the amount screen or
 * launches one screen directly with a hand-built giftCardString extra. It then follows each
 * started intent and checks that intent's extras or the last order the server stored. The media
 * tests run camera, then preview and upload, passing each result back by hand from preview to
 * camera to design. PickedRow answers content queries with one configurable row, which is what a
 * contact or gallery pick reads back.
 */
package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import org.robolectric.Robolectric;
import java.io.File;
import java.io.FileOutputStream;
import android.Manifest;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.quabebex.myofer.activities.gift_cards_activities.CameraViewActivity;
import com.quabebex.myofer.activities.gift_cards_activities.PreviewActivity;
import org.robolectric.android.controller.ActivityController;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.quabebex.myofer.activities.gift_cards_activities.ChooseGiftCardAmountActivity;
import com.quabebex.myofer.activities.gift_cards_activities.GiftCardDesignActivity;
import com.quabebex.myofer.activities.gift_cards_activities.GiftCardPaymentActivity;
import com.quabebex.myofer.activities.gift_cards_activities.GiftCardPurchaseSuccessActivity;
import com.quabebex.myofer.activities.gift_cards_activities.SendGiftCardActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.S3Settings;
import com.quabebex.myofer.models.gift_card_models.GiftCard;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import stubserver.GiftCardRoutes;

/** Sending a gift card as an e-card: to whom, how and when, the designed greeting, then payment. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardSendTest extends GiftCardTestBase {

    /**
     * Signs in so the send screen pre-fills the member's phone and the design screen the member's
     * name. Card 42 is loaded by the amount screen before Continue is pressed.
     */
    @Test
    public void memberSendsAnECardBySmsNowWithADesignedGreetingWithoutMediaAndPays() throws Exception {
        signInMember();
        runSplash(1);
        Activity amount = launch(ChooseGiftCardAmountActivity.class,
                new Intent(app(), ChooseGiftCardAmountActivity.class).putExtra("giftCardId", 42)).get();
        assertTrue(waitUntil(() -> "For the mall's fashion shops.".equals(text(amount, R.id.tvGiftCardDetails))));
        amount.findViewById(R.id.btnContinue).performClick();
        // Continue opens a dialog that chooses the delivery kind; its e-card button leads to
        // SendGiftCardActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEcard).performClick();
        Intent sendIntent = awaitScreen();
        assertEquals(SendGiftCardActivity.class.getName(), sendIntent.getComponent().getClassName());

        Activity send = follow(sendIntent).get();
        assertEquals("the member's own number", "0500000000", text(send, R.id.etFromPhoneNumber));
        // PickedRow's static columns and row must be set before the provider is registered under
        // the contacts authority. The "5" at the end of the returned URI doesn't matter, because
        // query ignores the URI and always returns this row.
        PickedRow.columns = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        PickedRow.row = new Object[]{"Noa", "+972 52-111-2223"};
        Robolectric.setupContentProvider(PickedRow.class, ContactsContract.AUTHORITY);
        send.findViewById(R.id.btnChooseFromContacts).performClick();
        Intent pick = awaitNextActivity(2000);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is delivered by hand. The screen reads the number back through the
        // provider and turns "+972 52-111-2223" into 0521112223.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "5")));
        assertEquals("the contact's number in local form", "0521112223", text(send, R.id.etToPhoneNumber));
        send.findViewById(R.id.btnContinue).performClick();
        Intent designIntent = awaitScreen();
        assertEquals(GiftCardDesignActivity.class.getName(), designIntent.getComponent().getClassName());

        Activity design = follow(designIntent).get();
        assertEquals("Dana Tester", text(design, R.id.etFromName));
        assertEquals("the picked contact's name", "Noa", text(design, R.id.etToName));
        // Chooses the first item of the event-type list. Idling lets that type's first template
        // fill in the wishes text.
        design.findViewById(R.id.btnEventType).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Birthday", text(design, R.id.tvEventType));
        assertEquals("Happy birthday!", text(design, R.id.etWishes));
        // The next-template button moves to template 2 of 2 and replaces the wishes text. After
        // the right arrow, the order later stores a background URL ending in /img/card2.png.
        design.findViewById(R.id.btnNextTemplate).performClick();
        assertEquals("Many happy returns of the day.", text(design, R.id.etWishes));
        assertEquals("2/2", text(design, R.id.tvTemplate));
        design.findViewById(R.id.btnRightArrow).performClick();
        design.findViewById(R.id.btnContinue).performClick();
        Intent payIntent = awaitScreen();
        assertEquals(GiftCardPaymentActivity.class.getName(), payIntent.getComponent().getClassName());

        Activity pay = follow(payIntent).get();
        assertTrue(waitUntil(() -> "To Noa".equals(text(pay, R.id.tvToName))));
        fillCard(pay, "4580000000005678", "12", "30");
        // The click on layoutSaveMyCard leaves card saving off; the last check expects no card
        // stored for the member.
        pay.findViewById(R.id.layoutSaveMyCard).performClick();
        pay.findViewById(R.id.btnPay).performClick();
        Intent success = awaitScreen();
        assertNotNull("the e-card was paid", success);
        assertEquals(GiftCardPurchaseSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success text starts with U+200F, the right-to-left mark.
        assertEquals("\u200FDana, Noa will be glad to hear about it on WhatsApp", text(follow(success).get(), R.id.tvName));

        List<JsonObject> orders = server.area(GiftCardRoutes.class).orders();
        // The newest stored order is the last one in the list. Its field names are all lower-case,
        // and its booleans come back as true/false.
        JsonObject order = orders.get(orders.size() - 1);
        assertTrue(order.get("ecard").getAsBoolean());
        assertTrue(order.get("sendbyphone").getAsBoolean());
        assertFalse(order.get("sendbyemail").getAsBoolean());
        assertEquals("0521112223", order.get("receiverphone").getAsString());
        assertEquals("0500000000", order.get("senderphone").getAsString());
        assertEquals("now", order.get("sendtype").getAsString());
        assertEquals(200, order.get("price").getAsInt());
        assertEquals("Noa", order.get("greetingcardreceiver").getAsString());
        assertEquals("Dana Tester", order.get("greetingcardsender").getAsString());
        // Birthday, the first item picked from the list, is event type id 1.
        assertEquals(1, order.get("greetingcardeventtypeid").getAsInt());
        assertEquals("Many happy returns of the day.", order.get("greetingcardtext").getAsString());
        assertTrue(order.get("greetingcardeventbackgroundurl").getAsString().endsWith("/img/card2.png"));
        assertEquals("a greeting without media", "", order.get("greetingcardmediaurl").getAsString());
        assertEquals("the card isn't kept when unticked", null, server.area(GiftCardRoutes.class).savedCard("user:member-guid-0001"));
    }

    /**
     * No sign-in, so the sender is a guest. A hand-built card with price 100 is passed straight to
     * SendGiftCardActivity, skipping the amount screen.
     */
    @Test
    public void aLaterSendNeedsADayAndAnHourAndAGuestConfirmsTheSendersPhoneByCode() throws Exception {
        runSplash(1);
        JsonObject card = new JsonObject();
        card.addProperty("id", 42);
        card.addProperty("name", "Fashion gift card");
        JsonObject order = new JsonObject();
        order.addProperty("giftcardid", 42);
        order.addProperty("mallid", 1);
        order.addProperty("price", 100);
        order.addProperty("ecard", true);
        card.add("giftCardOrder", order);
        Activity send = launch(SendGiftCardActivity.class,
                new Intent(app(), SendGiftCardActivity.class).putExtra("giftCardString", card.toString())).get();
        // tvFixedDatePayment switches to a later send. Continuing with phones but no day or hour
        // only shows the choose-date message.
        send.findViewById(R.id.tvFixedDatePayment).performClick();
        ((EditText) send.findViewById(R.id.etFromPhoneNumber)).setText("0541230000");
        ((EditText) send.findViewById(R.id.etToPhoneNumber)).setText("0521112223");
        send.findViewById(R.id.btnContinue).performClick();
        assertTrue("a later send needs its day and hour", showsDialogText(app().getString(R.string.choose_send_date)));

        // Next year is picked so the chosen day lies in the future whenever the test runs.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        send.findViewById(R.id.tvDate).performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.npYear)).setValue(nextYear);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        send.findViewById(R.id.tvHour).performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker)).setValue(15);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        // tvHour is read right after OK, so applying the picked hour happens synchronously.
        assertEquals("23:00", text(send, R.id.tvHour));
        String day = text(send, R.id.tvDate);
        assertTrue(day.endsWith("/" + nextYear));

        // As a guest, continuing sends a code to the sender's number. Typing the code the server
        // recorded into the dialog is enough to move on to design.
        send.findViewById(R.id.btnContinue).performClick();
        assertTrue("a guest's number is confirmed by code", waitUntil(() -> server.area(GiftCardRoutes.class).codeFor("0541230000") != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etCodeInput) != null));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etCodeInput))
                .setText(server.area(GiftCardRoutes.class).codeFor("0541230000"));
        Intent design = awaitScreen();
        assertNotNull(design);
        // The design screen gets the order as JSON in giftCardString. The parsed order carries
        // sendtype later, the shown day joined with the hour, and both phones as typed.
        GiftCard sent = GiftCard.fromJson(new JSONObject(design.getStringExtra("giftCardString")));
        assertEquals("later", sent.getGiftCardOrder().getSendtype());
        assertEquals(day + " 23:00", sent.getGiftCardOrder().getSenddatetime());
        assertEquals("0541230000", sent.getGiftCardOrder().getSenderphone());
        assertEquals("0521112223", sent.getGiftCardOrder().getReceiverphone());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsUploadedAndTheOrderCarriesItsUrl() throws Exception {
        // Signed in, so the payment screen later pre-fills the member's full name.
        // WRITE_EXTERNAL_STORAGE is granted before the media flow starts.
        signInMember();
        runSplash(1);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject order = new JsonObject();
        order.addProperty("giftcardid", 41);
        order.addProperty("mallid", 1);
        order.addProperty("price", 50);
        order.addProperty("ecard", true);
        order.addProperty("sendtype", "now");
        order.addProperty("sendbyphone", true);
        order.addProperty("senderphone", "0500000000");
        order.addProperty("receiverphone", "0521112224");
        JsonObject card = new JsonObject();
        card.addProperty("id", 41);
        card.add("giftCardOrder", order);
        ActivityController<GiftCardDesignActivity> designController = launch(GiftCardDesignActivity.class,
                new Intent(app(), GiftCardDesignActivity.class).putExtra("giftCardString", card.toString()));
        Activity design = designController.get();
        ((EditText) design.findViewById(R.id.etToName)).setText("Noa");
        design.findViewById(R.id.btnPhoto).performClick();
        // In the photo dialog the positive button goes to the camera screen; the gallery test uses
        // the negative one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent cameraIntent = awaitScreen();
        assertEquals(CameraViewActivity.class.getName(), cameraIntent.getComponent().getClassName());

        Activity camera = follow(cameraIntent).get();
        View capture = camera.findViewById(R.id.btnCapture);
        // A down and up 50 ms apart, with no looper time passing between them, counts as a tap,
        // and a tap takes a picture rather than recording.
        long now = SystemClock.uptimeMillis();
        capture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        capture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent previewIntent = awaitScreen();
        assertEquals("a tap takes a picture", PreviewActivity.class.getName(), previewIntent.getComponent().getClassName());

        Activity preview = follow(previewIntent).get();
        Intent uploaded = accept(preview);
        String mediaUrl = uploaded.getStringExtra("mediaUrl");
        // The upload must yield a URL under the server's media/ path ending in .jpg. Fetching it
        // must return a non-empty body.
        assertTrue(mediaUrl, mediaUrl.startsWith(server.baseUrl() + "media/") && mediaUrl.endsWith(".jpg"));
        HttpResponse<byte[]> stored = fetch(mediaUrl);
        assertTrue(stored.body().length > 0);

        // Results travel back by hand. The preview's upload result goes to the camera, which
        // finishes and forwards its own result to design, where layoutChangeImage then shows.
        shadowOf(camera).receiveResult(previewIntent, Activity.RESULT_OK, uploaded);
        assertTrue(camera.isFinishing());
        shadowOf(design).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(View.VISIBLE, design.findViewById(R.id.layoutChangeImage).getVisibility());
        design.findViewById(R.id.btnContinue).performClick();
        Intent payIntent = awaitScreen();
        // The intent to payment carries the greeting's media URL and the media type image.
        GiftCard paid = GiftCard.fromJson(new JSONObject(payIntent.getStringExtra("giftCardString")));
        assertEquals(mediaUrl, paid.getGreetingCard().getGreetingCardMediaUrl());
        assertEquals("image", paid.getGreetingCard().getGreetingCardMediaType());

        Activity pay = follow(payIntent).get();
        assertTrue(waitUntil(() -> "Dana Tester".equals(text(pay, R.id.etFullName))));
        fillCard(pay, "4580000000005678", "12", "30");
        // As in the first test, the save-card click comes before paying; the order is then checked
        // for the media fields.
        pay.findViewById(R.id.layoutSaveMyCard).performClick();
        pay.findViewById(R.id.btnPay).performClick();
        assertNotNull(awaitScreen());
        List<JsonObject> orders = server.area(GiftCardRoutes.class).orders();
        JsonObject stored0 = orders.get(orders.size() - 1);
        assertEquals("0521112224", stored0.get("receiverphone").getAsString());
        assertEquals("the order carries the uploaded picture", mediaUrl, stored0.get("greetingcardmediaurl").getAsString());
        assertEquals("image", stored0.get("greetingcardmediatype").getAsString());
    }

    @Test
    public void aHeldCaptureRecordsAVideoOfTwoSecondsOrMoreThatIsUploadedAndCarriedByTheOrder() throws Exception {
        // No sign-in, and an empty order, since only the recorded media and the names reach the
        // check.
        runSplash(1);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject card = new JsonObject();
        card.addProperty("id", 41);
        card.add("giftCardOrder", new JsonObject());
        Activity design = launch(GiftCardDesignActivity.class,
                new Intent(app(), GiftCardDesignActivity.class).putExtra("giftCardString", card.toString())).get();
        design.findViewById(R.id.btnPhoto).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent cameraIntent = awaitScreen();
        Activity camera = follow(cameraIntent).get();
        View capture = camera.findViewById(R.id.btnCapture);
        // Animations off (the shadow's resetter puts the scale back after the test): each frame of the timer's
        // progress animation would otherwise move the clock on by itself, and a hold would last until the 12 s limit.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // A 1.5 s hold is below the 2 s minimum, so no preview starts and a message dialog shows.
        // A 3.5 s hold passes the minimum.
        hold(capture, 1500);
        assertEquals("a hold under 2 s records nothing", null, startedScreen());
        assertTrue(showsDialogText("הוידאו שצולם קצר מדי"));
        hold(capture, 3500);
        Intent previewIntent = awaitScreen();
        assertEquals("a hold records a video", PreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        // The recording reaches the preview as a .mp4 path in videoPath, and the preview shows its
        // videoView.
        assertTrue(previewIntent.getStringExtra("videoPath").endsWith(".mp4"));
        Activity preview = follow(previewIntent).get();
        assertFalse("the recorded file is previewed", preview.isFinishing());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.videoView).getVisibility());
        Intent uploaded = accept(preview);
        String mediaUrl = uploaded.getStringExtra("mediaUrl");
        // Video uploads go under media/VID_ and are served back with Content-Type video/mp4.
        assertTrue(mediaUrl, mediaUrl.startsWith(server.baseUrl() + "media/VID_") && mediaUrl.endsWith(".mp4"));
        HttpResponse<byte[]> stored = fetch(mediaUrl);
        assertEquals("video/mp4", stored.headers().firstValue("Content-Type").orElse(""));

        shadowOf(camera).receiveResult(previewIntent, Activity.RESULT_OK, uploaded);
        // The same two-step result hand-off as for the photo: preview to camera, then camera to
        // design.
        shadowOf(design).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ((EditText) design.findViewById(R.id.etToName)).setText("Noa");
        ((EditText) design.findViewById(R.id.etFromName)).setText("Avi");
        design.findViewById(R.id.btnContinue).performClick();
        GiftCard paid = GiftCard.fromJson(new JSONObject(awaitScreen().getStringExtra("giftCardString")));
        assertEquals("the order carries the uploaded video", mediaUrl, paid.getGreetingCard().getGreetingCardMediaUrl());
        assertEquals("video", paid.getGreetingCard().getGreetingCardMediaType());
    }

    @Test
    public void aFailedUploadOfThePreviewedPhotoClosesItsSpinner() throws Exception {
        runSplash(1);
        // Writes a real 800×600 JPEG so the preview has a file to upload.
        File picture = new File(app().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // S3Settings is reached through getInstance and shared, so its endpoint is saved and
        // restored in finally; otherwise later uploads would keep going to the dead port.
        String endpoint = S3Settings.getInstance().getEndpoint();
        // Nothing listens on this port, so the upload fails as without a network.
        S3Settings.getInstance().setEndpoint("http://127.0.0.1:1/");
        try {
            Activity preview = launch(PreviewActivity.class,
                    new Intent(app(), PreviewActivity.class).putExtra("imagePath", picture.getAbsolutePath())).get();
            preview.findViewById(R.id.btnAccept).performClick();
            assertTrue("the failed upload closed the preview", waitUntil(preview::isFinishing));
            // BMHelper keeps its spinner in the static field progressDialogGif. A null field or a
            // dialog that isn't showing both count as closed.
            Dialog spinner = ReflectionHelpers.getStaticField(BMHelper.class, "progressDialogGif");
            assertTrue("the spinner was closed", spinner == null || !spinner.isShowing());
        } finally {
            S3Settings.getInstance().setEndpoint(endpoint);
        }
    }

    /** Accepts the previewed capture, waits for its upload, and returns what the preview hands back. */
    private Intent accept(Activity preview) throws InterruptedException {
        // Returns once the preview finishes, which happens after an upload. A failed upload also
        // finishes the preview, so callers check the mediaUrl in the returned intent.
        preview.findViewById(R.id.btnAccept).performClick();
        assertTrue("the capture was uploaded", waitUntil(preview::isFinishing));
        return shadowOf(preview).getResultIntent();
    }

    /** The file the stand-in server stores at this address, which must answer 200. */
    private static HttpResponse<byte[]> fetch(String url) throws Exception {
        // Uses a new HttpClient for each call. A non-200 answer fails the test before the body is
        // used.
        HttpResponse<byte[]> stored = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, stored.statusCode());
        return stored;
    }

    /** Presses the capture button, keeps it down for this long on the main looper's clock, and lets it go. */
    private static void hold(View button, long millis) {
        // The up event's time is the clock after idling, so it lies exactly millis after the down,
        // for example 3500 ms. idleFor moves the main looper's clock forward and runs whatever
        // falls due in that time, such as the recording timer. The final 100 ms lets work posted
        // by the release run.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aPictureFromTheGalleryIsCompressedAndUploadedToTheGreetingImagesFolder() throws Exception {
        runSplash(1);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PickedRow.columns = new String[]{MediaStore.Images.ImageColumns.DATA};
        PickedRow.row = new Object[]{picture.getAbsolutePath()};
        Robolectric.setupContentProvider(PickedRow.class, "media");
        JsonObject card = new JsonObject();
        card.addProperty("id", 41);
        card.add("giftCardOrder", new JsonObject());
        Activity design = launch(GiftCardDesignActivity.class,
                new Intent(app(), GiftCardDesignActivity.class).putExtra("giftCardString", card.toString())).get();
        design.findViewById(R.id.btnPhoto).performClick();
        // The negative button opens a chooser for the gallery instead of the camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent chooser = awaitNextActivity(2000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        shadowOf(design).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Once the upload finishes, layoutChangeImage shows. The URL then lies under
        // greetingcards/images/IMG_, not media/.
        assertTrue("the picture was uploaded", waitUntil(() -> design.findViewById(R.id.layoutChangeImage).getVisibility() == View.VISIBLE));
        ((EditText) design.findViewById(R.id.etToName)).setText("Noa");
        ((EditText) design.findViewById(R.id.etFromName)).setText("Avi");
        design.findViewById(R.id.btnContinue).performClick();
        GiftCard paid = GiftCard.fromJson(new JSONObject(awaitScreen().getStringExtra("giftCardString")));
        String mediaUrl = paid.getGreetingCard().getGreetingCardMediaUrl();
        assertTrue(mediaUrl, mediaUrl.startsWith(server.baseUrl() + "greetingcards/images/IMG_") && mediaUrl.endsWith(".jpg"));
        assertTrue(fetch(mediaUrl).body().length > 0);
    }

    /** The device's contacts or media store as a pick leaves them: one row, the one picked. */
    public static class PickedRow extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates can see what the test set. Each test
         * sets both before registering, because earlier tests leave their own values behind.
         */
        static String[] columns;
        static Object[] row;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns a new cursor holding the one row, whatever the URI, projection,
            // selection or sort. The number of values in row must match the number of columns.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
