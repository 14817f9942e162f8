/*
 * Turns an activity window into a floating, transparent overlay with fullscreen flags, placed at
 * given screen coordinates and size.
 */
package com.teldania.gmaps;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {
    private WindowUtils() {

    }

    static void applyWindowStyle(Window window, int x, int y, int width, int height) {
        window.setWindowAnimations(android.R.style.Animation);

        // Настраиваем флаги окна
        window.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        );
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, and
        // clearing FLAG_DIM_BEHIND keeps them undimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Transparent background
        window.setBackgroundDrawableResource(android.R.color.transparent);

        setWindowGeometry(window, x, y, width, height);
    }

    static void setWindowGeometry(Window window, int x, int y, int width, int height) {
        WindowManager.LayoutParams params = window.getAttributes();
        // With top-left gravity, x and y are pixel offsets from the top-left corner; both are set
        // before setLayout applies the size.
        params.gravity = Gravity.TOP | Gravity.LEFT;

        params.x = x;
        params.y = y;
        window.setLayout(width, height);
    }
}
