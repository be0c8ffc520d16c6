/*
 * Runs ResultActivity on Robolectric's paused main looper with an 800 ms wait and a notice text.
 * It checks that the text is shown and that the screen finishes with RESULT_OK only once the full
 * wait has passed.
 */
package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Test
    public void showsTextThenReturnsOkAfterTheWait() {
        Intent intent = new Intent().putExtra("dhyanesh", 800L).putExtra("yudhisthir", "Your ad is loading...");
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("Your ad is loading...", ((TextView) content.getChildAt(0)).getText().toString());

        // 700 ms falls short of the 800 ms wait; the next 100 ms reaches it and runs the posted
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
