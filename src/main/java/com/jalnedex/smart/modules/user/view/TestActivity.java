/*
 * Shows the title and alert text of a tapped push notification in a padded TextView built in code,
 * with no layout file. Without extras, the default label stays.
 */
package com.jalnedex.smart.modules.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 点击推送通知后打开的页面：显示通知的标题和内容
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Converts 16dp to pixels; at density 2.0 this gives 32px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("用户自定义打开的Activity");
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // A missing key yields null, and the concatenation below then shows the text "null".
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = bundle.getString("cn.jpush.android.ALERT");
            textView.setText("Title : " + title + "  " + "Content : " + content);
        }
        setContentView(textView);
    }
}
