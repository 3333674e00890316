/*
 * Gives subclasses an AppUtil helper bound to this activity, created when the activity starts.
 */
package com.jalvavia.searchWorld.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalvavia.searchWorld.util.AppUtil;

public class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate runs, so subclasses must call super.onCreate before they use it.
     */
    protected AppUtil appUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initializing AppUtil
        appUtil = new AppUtil(this);
    }
}
