/*
 * Shows a barcode image for a card. onCreate reads the card number and type from the launching
 * intent and finishes at once if either is null or empty. Otherwise getBarcode asks a server for
 * the rendered barcode and gets back JSON whose "code" field holds Base64 image data, which
 * base64ToImage decodes and hands to Glide. A network failure or a response without that field
 * closes the screen instead of leaving it blank.
 */
package com.quabebex.myofer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_image);

        Intent intent = getIntent();
        String cardNumber = intent.getStringExtra("barcode");
        String cardType = intent.getStringExtra("barcodeType");

        // Both extras are needed to build the request, so a missing one ends the screen before any
        // network call.
        if (BMHelper.isNullOrEmpty(cardNumber) || BMHelper.isNullOrEmpty(cardType)) {
            Log.i("BarcodeImageActivity", "barcode or type is null. finishing.");
            finish();
        } else {
            getBarcode(cardNumber, cardType);
        }
    }

    private void getBarcode(String cardNumber, String cardType) {
        // The base comes from the mall.server system property, falling back to the built-in host;
        // type and number are appended as-is as query parameters.
        final String url = System.getProperty("mall.server", "https://utils.mall-app.example") + "/barcode?code=" + cardType + "&number=" + cardNumber;

        NetworkManager.getInstance().getNoBaseUrl(url, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    String imageBase64 = responseJson.getString("code");
                    base64ToImage(imageBase64);
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void OnFailure(String message) {
                Log.i("BarcodeImageActivity", message);
                finish();
            }
        });
    }

    private void base64ToImage(String base64) {
        // Flag 0 is Base64.DEFAULT, which also accepts line breaks in the encoded text.
        byte[] decodedBytes = Base64.decode(base64,0);

        ImageView imgBarcode = findViewById(R.id.imgBarcode);

        // Glide decodes the byte array as an image and binds it to the view without blocking this
        // thread.
        Glide.with(this).load(decodedBytes).into(imgBarcode);
    }
}
