/*
 * Fixes the order subclasses rely on: super.onCreate first, then the content view, then init, so
 * views can be looked up in init.
 */
package com.velvimex.core.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base: shows the subclass's layout, then lets it initialise.
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

    public abstract int getLayoutID();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning 0 lets a subclass build its views itself inside init.
        if (getLayoutID() != 0) {
            setContentView(getLayoutID());
        }
        init();
    }
}
