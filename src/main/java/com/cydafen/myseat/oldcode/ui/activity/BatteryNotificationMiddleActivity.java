/*
 * Acts as an intent target that runs BaseActivity's setup and then finishes at once, showing no
 * layout of its own.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Closes itself right after being created.
 */
public class BatteryNotificationMiddleActivity extends BaseActivity {


    public static Intent makeIntent(Context context) {
        return new Intent(context, BatteryNotificationMiddleActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish comes after super.onCreate, so the base setup still runs first.
        finish();
    }
}
