/*
 * Native screen whose whole content is one TextView created in code and filled from a string
 * resource, with no layout file.
 */
package com.prividor.cyx.module;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.prividor.cyx.R;

/**
 * 原生页面：H5 经 skipsActivity 打开
 */
public class MyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.my_activity_text);
        setContentView(textView);
    }
}
