package com.privevel.mygallery;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The gallery's base screen. onFirstCreate runs once, when the screen starts without saved state.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * On first create.
     */
    protected void onFirstCreate() {
    }
}
