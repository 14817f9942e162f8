/*
 * Checks that WindowUtils.applyWindowStyle turns an activity's window into a full-screen,
 * non-modal overlay with a transparent background, anchored top-left and given the passed x, y,
 * width and height.
 */
package com.teldania.gmaps;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowUtilsTest {
    @Test
    public void applyWindowStyleMakesTransparentOverlayAtGivenPlace() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        // Dimming is switched on first so that the assertion below can show that the call clears
        // it.
        window.addFlags(FLAG_DIM_BEHIND);
        WindowUtils.applyWindowStyle(window, 10, 20, 300, 200);

        LayoutParams params = window.getAttributes();
        int flags = LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Masking with the three flags plus FLAG_DIM_BEHIND ignores all other bits: the result
        // equals flags only if all three are set and dimming is off.
        assertEquals(flags, params.flags & (flags | FLAG_DIM_BEHIND));
        // Colour 0 is fully transparent.
        assertEquals(0, ((ColorDrawable) shadowOf(window).getBackgroundDrawable()).getColor());
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals("10 20 300 200", params.x + " " + params.y + " " + params.width + " " + params.height);
    }
}
