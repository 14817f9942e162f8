/*
 * Tests PickerActivity's contract with Unity. The EXTRAS_PICKER_TYPE extra selects the place
 * picker (111) or autocomplete (222). The activity opens the Play services screen for result with
 * that same request code, and on the answer it sends one GooglePlacesSceneHelper message and
 * finishes. Results are faked with UnityHostExample's helpers, and messages are read back from the
 * log the UnityPlayer stub writes. A missing or unknown type finishes silently, while missing Play
 * services finishes with a failure message.
 */
package com.teldania.gmaps.places;

import static com.teldania.gmaps.UnityHostExample.answerScreen;
import static com.teldania.gmaps.UnityHostExample.installPlayServices;
import static com.teldania.gmaps.UnityHostExample.placeResult;
import static com.teldania.gmaps.UnityHostExample.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {
    /**
     * The GameObject name that starts every expected message, followed by the method name.
     */
    private static final String HELPER = "GooglePlacesSceneHelper.";
    private static final LatLngBounds FRANCE = new LatLngBounds(new LatLng(42.3, -4.8), new LatLng(51.1, 8.2));

    private static PickerActivity start(Intent intent) {
        return Robolectric.buildActivity(PickerActivity.class, intent).create().get();
    }

    private static PickerActivity start(int type) {
        return start(new Intent().putExtra("EXTRAS_PICKER_TYPE", type));
    }

    /**
     * Answers the screen the activity opened, checks that it was opened with requestCode and that
     * the activity is finishing, and returns the newest Unity message, which is the one this
     * answer produced.
     */
    private static String answer(PickerActivity activity, int requestCode, int resultCode, Intent data) {
        assertEquals(requestCode, answerScreen(activity, resultCode, data).requestCode);
        assertTrue(activity.isFinishing());
        List<String> messages = unityMessages();
        return messages.get(messages.size() - 1);
    }

    @Test
    public void initBuildsOneClientWithBothPlacesApis() throws Exception {
        // apiClient is a private static field; clearing it by reflection makes the init below
        // build a fresh client even if an earlier test already built one.
        Field apiClient = PickerActivity.class.getDeclaredField("apiClient");
        apiClient.setAccessible(true);
        apiClient.set(null, null);

        PickerActivity.init(RuntimeEnvironment.getApplication());
        GoogleApiClient client = (GoogleApiClient) apiClient.get(null);
        assertTrue(client.hasApi(Places.GEO_DATA_API) && client.hasApi(Places.PLACE_DETECTION_API));

        // Called again, this time with an Activity as context, init keeps the existing client
        // instead of building another.
        PickerActivity.init(Robolectric.buildActivity(Activity.class).get());
        assertSame(client, apiClient.get(null));
    }

    @Test
    public void pickSendsPlaceJsonOrFailureToUnity() {
        // Without the package, the picker would fail at once instead of opening the screen
        // answered below.
        installPlayServices();
        // The JSON has a key for every Place getter. Unset text fields come out null, the Place
        // stub's -1 defaults stand for no price level or rating, the viewport is split into four
        // bounds numbers, and slashes in the URI are escaped.
        assertEquals(HELPER + "OnPlacePickSuccess: {\"id\":\"id-Louvre\",\"placeTypes\":[1,34],\"locale\":\"en_US\","
                        + "\"address\":null,\"attributions\":null,\"name\":\"Louvre\",\"phoneNumber\":null,"
                        + "\"priceLevel\":-1,\"rating\":-1,\"lat\":48.5,\"lng\":2.5,\"boundsNorthEastLat\":51.1,"
                        + "\"boundsNorthEastLng\":8.2,\"boundsSouthWestLat\":42.3,\"boundsSouthWestLng\":-4.8,"
                        + "\"uri\":\"https:\\/\\/example.com\\/Louvre\"}",
                answer(start(111), 111, Activity.RESULT_OK, placeResult("Louvre", new LatLng(48.5, 2.5), FRANCE)));
        // A cancelled screen reports USER_CANCELLED, while any other non-OK code, such as
        // RESULT_FIRST_USER, gets the generic message below.
        assertEquals(HELPER + "OnPlacePickFailed: USER_CANCELLED",
                answer(start(111), 111, Activity.RESULT_CANCELED, null));
        assertEquals(HELPER + "OnPlacePickFailed: Picking place failed. Check logcat logs for errors.",
                answer(start(111), 111, Activity.RESULT_FIRST_USER, null));

        // setup runs the full lifecycle. The first screen request is taken off beforehand, so a
        // null after recreate means the recreated activity did not open the screen a second time.
        var picker = Robolectric.buildActivity(PickerActivity.class,
                new Intent().putExtra("EXTRAS_PICKER_TYPE", 111)).setup();
        shadowOf(picker.get()).getNextStartedActivityForResult();
        assertNull(shadowOf(picker.recreate().get()).getNextStartedActivityForResult());
    }

    @Test
    public void autocompleteOpensScreenWithExtrasAndSendsResultToUnity() {
        installPlayServices();
        PickerActivity activity = start(new Intent().putExtra("EXTRAS_PICKER_TYPE", 222).putExtra("EXTRAS_MODE", 2)
                .putExtra("EXTRAS_FILTER", 5).putExtra("EXTRAS_COUNTRY_CODE", "FR")
                .putExtra("EXTRAS_BOUNDS_BIAS", FRANCE));
        // peek leaves the request queued for the answer below.
        Bundle screen = shadowOf(activity).peekNextStartedActivityForResult().intent.getExtras();
        // EXTRAS_MODE, EXTRAS_FILTER, EXTRAS_COUNTRY_CODE and EXTRAS_BOUNDS_BIAS reach the
        // autocomplete Intent as mode, typeFilter, country and boundsBias, the names the
        // PlaceAutocomplete stub uses; mode 2 and filter 5 read back as "2 5 FR ...".
        assertEquals("2 5 FR " + FRANCE, screen.get("mode") + " " + screen.get("typeFilter") + " "
                + screen.get("country") + " " + screen.get("boundsBias"));

        // A null viewport must leave every bounds key out of the JSON.
        String success = answer(activity, 222, Activity.RESULT_OK, placeResult("Louvre", new LatLng(1, 2), null));
        assertTrue(success.startsWith(HELPER + "OnPlaceAutocompleteSuccess: {\"id\":\"id-Louvre\""));
        assertFalse(success.contains("bounds"));
        assertEquals(HELPER + "OnPlaceAutocompleteFailed: USER_CANCELLED",
                answer(start(222), 222, Activity.RESULT_CANCELED, null));
    }

    @Test
    public void badRequestsFinishWithoutMessageAndMissingPlayServicesFails() {
        // No type, or an unknown one such as 333, finishes at once and sends nothing to Unity.
        assertTrue(start(new Intent()).isFinishing());
        assertTrue(start(333).isFinishing());
        assertTrue(unityMessages().isEmpty());

        // Play services is not installed yet in this test, so both types fail before any screen
        // opens, and each sends its own Failed message in start order.
        assertTrue(start(111).isFinishing());
        assertTrue(start(222).isFinishing());
        assertTrue(unityMessages().get(0).startsWith(HELPER + "OnPlacePickFailed: "));
        assertTrue(unityMessages().get(1).startsWith(HELPER + "OnPlaceAutocompleteFailed: "));

        installPlayServices();
        PickerActivity activity = start(111);
        // A result for a request code the activity never used still finishes it but sends no
        // message: the count stays at the two failures above.
        activity.onActivityResult(999, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(2, unityMessages().size());
    }
}
