/*
 * Checks that NotificationActivity copies the PUSH_TYPE and PUSH_CD extras into the preferences
 * file named after the package plus .v2.playerprefs, and does so only when PUSH_TYPE is present.
 */
package net.brivevio.unilocalnotification;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @Test
    public void storesPushExtrasForUnityOnlyWithPushType() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);

        Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("PUSH_TYPE", "event").putExtra("PUSH_CD", "42")).create();
        assertEquals("event", prefs.getString("PUSH_TYPE", null));
        assertEquals("42", prefs.getString("PUSH_CD", null));

        // No PUSH_TYPE here, so the values stored by the first start must stay and PUSH_CD 7 must
        // not be written.
        Robolectric.buildActivity(NotificationActivity.class, new Intent().putExtra("PUSH_CD", "7")).create();
        assertEquals("event", prefs.getString("PUSH_TYPE", null));
        assertEquals("42", prefs.getString("PUSH_CD", null));
    }
}
