package com.landeza.gifmaker.core;

import androidx.appcompat.app.AppCompatActivity;

import com.github.pelvenor.customview.SimpleToolbar;
import com.landeza.gifmaker.R;

/**
 * Common base of the app's plain (non-binding) screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shows the title in the layout's toolbar (id toolbar), whose back arrow closes the screen.
     */
    public void setToolbarTitle(String title) {
        SimpleToolbar toolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar show the title on the activity itself and get no back
        // listener.
        if (toolbar == null) {
            setTitle(title);
            return;
        }
        toolbar.setTitle(title);
        toolbar.setOnBackListener(new SimpleToolbar.OnBackListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
    }
}
