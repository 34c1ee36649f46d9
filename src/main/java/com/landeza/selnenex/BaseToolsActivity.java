package com.landeza.selnenex;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the GIF tool screens.
 */
public abstract class BaseToolsActivity extends AppCompatActivity {
}
