package com.quabebex.myofer.activities;

import android.os.Bundle;
import android.view.animation.AnimationUtils;

import com.quabebex.myofer.R;
import com.quabebex.myofer.databinding.ActivityAboutBinding;

/**
 * The about screen. Its text is part of the layout; the content slides in from the bottom.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.animatedLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom));
    }
}
