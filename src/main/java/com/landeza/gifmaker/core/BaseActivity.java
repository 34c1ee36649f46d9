package com.landeza.gifmaker.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's plain (non-binding) screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
