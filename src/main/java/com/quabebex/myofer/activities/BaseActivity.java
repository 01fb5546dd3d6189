package com.quabebex.myofer.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's screens, including MyParkingBaseActivity. The screens use only what
 * AppCompatActivity offers, so nothing is added here.
 */
public class BaseActivity extends AppCompatActivity {
}
