/*
 * Shows the image whose URL arrives in the "imgUrl" intent extra, inside a pinch-zoom
 * TouchImageView that starts at zoom 2 and allows up to 10. Picasso loads the image asynchronously
 * into the view.
 */
package com.quabebex.myofer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.TouchImageView;
import com.squareup.picasso.Picasso;

public class ZoomableEventImageActivity extends AppCompatActivity {

    TouchImageView imgForZoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoomable_event_image);
        imgForZoom = findViewById(R.id.imgForZoom);
        imgForZoom.setZoom(2);
        imgForZoom.setMaxZoom(10);
        String imgUrl = getIntent().getStringExtra("imgUrl");
        Picasso.with(this).load(imgUrl).into(imgForZoom);
    }
}
