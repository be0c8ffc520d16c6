package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

import android.app.Activity;

/**
 * The screen that the exit screen's primary button opens when no other branch applies.
 */
public class buchanan extends Activity {
}
