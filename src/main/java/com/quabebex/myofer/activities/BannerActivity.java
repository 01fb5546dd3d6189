package com.quabebex.myofer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quabebex.myofer.databinding.BannerVideoViewBinding;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.Banner;
import com.squareup.picasso.Picasso;

/**
 * Shows the banner passed in the "banner" extra. Tapping a banner that has a url returns
 * RESULT_FIRST_USER with that url in the "url" extra; closing returns RESULT_CANCELED.
 */
public class BannerActivity extends BaseActivity {

    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BannerVideoViewBinding binding = BannerVideoViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        banner = Banner.convertStringToObject(getIntent().getStringExtra("banner"));
        // The main screens pick the banner after this one next time.
        new SharedPreferencesHelper(this).setInt("lastBannerObserved", banner.getId());

        // Banners are images only, so the video part stays hidden.
        binding.viewBannerVideo.setVisibility(View.GONE);
        binding.lblBannerText.setText(banner.getTitle());
        Picasso.with(this).load(banner.getImageurl()).into(binding.imgBanner);

        binding.imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBannerUrl();
            }
        });
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A banner without a url ignores the tap.
     */
    private void openBannerUrl() {
        if (BMHelper.isNullOrEmpty(banner.getUrl())) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("url", banner.getUrl());
        setResult(RESULT_FIRST_USER, data);
        finish();
    }
}
