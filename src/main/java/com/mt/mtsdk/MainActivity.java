/*
 * Minimal activity that only sets the activity_main layout when it is created and does nothing
 * else.
 */
package com.mt.mtsdk;

import android.app.Activity;
import android.os.Bundle;

import com.jalnedex.smart.helper.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
    }
}
