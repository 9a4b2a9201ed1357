package com.PrilaTra.frame.ActivityAndroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.PrilaTra.frame.Other.ScreenMetrics;

/**
 * Base of every screen. It reads the screen size before a subclass lays out its views.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenMetrics.init(this);
    }
}
