/*
 * Shows one mall event's image and texts, fetched by id when the screen opens. onCreate requires
 * an eventId extra and works out a mall id. initView wires the views and the image gestures, and
 * getEventDetails requests the event, parses it with Gson into the event field and calls showData.
 * The event field stays null until the response arrives, so both gesture handlers check it first.
 * A single tap on the image follows the event's deep link and a double tap opens the image in a
 * zoomable screen.
 */
package com.quabebex.myofer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ablanco.zoomy.DoubleTapListener;
import com.ablanco.zoomy.TapListener;
import com.ablanco.zoomy.Zoomy;
import com.google.gson.Gson;
import com.quabebex.myofer.DeepLinkHandler;
import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.DeepLinkHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.DeepLink;
import com.quabebex.myofer.models.Event;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Settings;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailsActivity extends AppCompatActivity implements DeepLinkHelper.DeepLinkListener {

    private RelativeLayout actionBar;

    private ImageView imgEvent;
    private ImageView btnBack;

    private TextView tvHeader;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvMoreText;

    /**
     * Null until getEventDetails parses a response; showData and firebaseViewScreen read it
     * without a null check.
     */
    private Event event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        int eventId = getIntent().getIntExtra("eventId", -1);
        // Without a mallId extra, the user's current mall is used, or -1 when none is stored yet,
        // as when the system restarts the app on this screen.
        Mall userMall = Settings.getInstance().getUserMall();
        int mallId = getIntent().getIntExtra("mallId", userMall != null ? userMall.getId() : -1);

        // -1 is the default for a missing extra, so there is no event to load and the screen
        // closes.
        if (eventId == -1) {
            Log.i("EventDetailsActivity", "onCreate: NO EVENT ID PASSED");
            finish();
            return;
        }

        initView();

        getEventDetails(eventId, mallId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseEventHelper.trackScreenView(this, "event_detailed_screen");
    }

    private void initView() {
        actionBar = findViewById(R.id.actionBar);
        // Colors the action bar for the user's mall.
        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());

        imgEvent = findViewById(R.id.imgEvent);

        btnBack = findViewById(R.id.btnBack);

        tvHeader = findViewById(R.id.tvHeader);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        tvMoreText = findViewById(R.id.tvMoreText);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Zoomy adds pinch zoom to the image. The tap and double-tap listeners are set on the
        // builder before register applies the configuration.
        Zoomy.Builder builder = new Zoomy.Builder(this)
                .target(imgEvent);
        builder.tapListener(new TapListener() {
            @Override
            public void onTap(View v) {
                // Does nothing until a successful getEventDetails has set event.
                if (event == null) {
                    return;
                }
                new DeepLinkHandler().handleDeepLinkType(EventDetailsActivity.this, true, event.getDeepLinkViewModel());
                firebaseViewScreen("click_event_image_link");
            }
        });

        builder.doubleTapListener(new DoubleTapListener() {
            @Override
            public void onDoubleTap(View view) {
                if (event == null) {
                    return;
                }
                Intent intent = new Intent(EventDetailsActivity.this, ZoomableEventImageActivity.class);
                intent.putExtra("imgUrl", event.getMoredetailsimage());
                startActivity(intent);
            }
        });
        builder.register();
    }

    private void showData() {
        // Both load callbacks are empty, so a failed image leaves the view as it is while the
        // texts still fill in.
        Picasso.with(this).load(event.getMoredetailsimage()).into(imgEvent, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {

            }
        });
        tvTitle.setText(event.getName());

        // With a subtitle the header reads "name - subtitle", for example "Concert - Friday".
        // Without one the header shows only the name and the description stays unset.
        if (event.getSubtitle() != null) {
            tvDescription.setText(event.getSubtitle());
            tvHeader.setText(String.format("%s - %s", event.getName(), event.getSubtitle()));
        } else {
            tvHeader.setText(event.getName());
        }

        // The more-details text is set only when present, with its HTML tags stripped.
        if (!BMHelper.isNullOrEmpty(event.getMoredetailsdescription())) {
            tvMoreText.setText(BMHelper.stripHtml(event.getMoredetailsdescription()));
        }
    }

    private void getEventDetails(int eventId, int mallId) {
        // Spinner id 1 matches the hideSpinner(1) call in both callbacks.
        BMHelper.showSpinner(this, 1);

        // A path relative to NetworkManager's base URL; mallId can be -1 when no mall is known.
        NetworkManager.getInstance().get("events/" + eventId + "?mallId=" + mallId, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                BMHelper.hideSpinner(1);
                try {
                    JSONObject jsonResult = new JSONObject(response);
                    // Expects "data" to be an array whose first element holds attributes.event. A
                    // missing key throws JSONException, which is printed and leaves the fields
                    // empty with the screen open.
                    JSONObject dataObject = jsonResult.getJSONArray("data").getJSONObject(0);
                    JSONObject attributes = dataObject.getJSONObject("attributes");
                    JSONObject eventJsonObject = attributes.getJSONObject("event");

                    event = new Gson().fromJson(eventJsonObject.toString(), Event.class);

                    // Runs after event is assigned, because firebaseViewScreen reads the event's
                    // id, name and deep link.
                    firebaseViewScreen("view_event_detailed_screen");

                    showData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String message) {
                BMHelper.hideSpinner(1);
                // A failed request closes the screen.
                finish();
            }
        });
    }

    private void firebaseViewScreen(String eventName) {
        Bundle params = new Bundle();
        // The mall id and name are added only when a user mall is set.
        if (Settings.getInstance().getUserMall() != null) {
            params.putInt("mall_id", Settings.getInstance().getUserMall().getId());
            params.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        }
        params.putInt("event_id", event.getId());
        params.putString("event_name", event.getName());
        // with_image_link is true when the event's deep link has a non-empty type.
        params.putBoolean("with_image_link", !BMHelper.isNullOrEmpty(event.getDeepLinkViewModel().getType()));
        FirebaseEventHelper.logEvent(this, eventName, params);
    }

    /**
     * Starts SaleActivity with the sale id from the deep link and isJustFinish set to true.
     */
    @Override
    public void OnSuccess(DeepLink deepLink) {
        Intent dealIntent = new Intent(getApplicationContext(), SaleActivity.class);
        dealIntent.putExtra("isJustFinish", true);
        dealIntent.putExtra("saleId", deepLink.getSale());
        dealIntent.putExtra("isJustFinish", true);
        startActivity(dealIntent);
    }

    /**
     * Deep link failures are ignored.
     */
    @Override
    public void OnFailure(String message) {

    }
}
