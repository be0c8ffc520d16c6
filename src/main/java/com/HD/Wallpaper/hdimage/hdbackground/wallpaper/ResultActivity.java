package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The short wait before an ad: shows the "yudhisthir" text, and after "dhyanesh" milliseconds
 * returns RESULT_OK, upon which AdHelper.onActivityResult shows the ad.
 */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("yudhisthir"));
        setContentView(text);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("dhyanesh", 0));
    }
}
