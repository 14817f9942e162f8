/*
 * Runs one Google Play Services place UI per launch and hands its outcome to Unity. onCreate reads
 * EXTRAS_PICKER_TYPE: 111 opens the place picker, 222 opens autocomplete with the mode, filter,
 * country and bounds extras, and any other value finishes at once. Each UI is started for a result
 * whose request code equals its type, so onActivityResult can route the outcome to the picker or
 * autocomplete messages in UnityUtil before finishing. The resultPending flag is saved across
 * recreation and keeps a restored activity from starting a second UI. init builds the static API
 * client once, and all instances share it.
 */
package com.teldania.gmaps.places;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Активность выбора места.
 */
public class PickerActivity extends Activity {
    private static GoogleApiClient apiClient;

    /**
     * True if a picker result is pending.
     */
    boolean resultPending = false;

    private void launchPlacePicker() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            // Request code 111 makes onActivityResult send the picker messages.
            startActivityForResult(builder.build(this), 111);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();

            // Сообщаем в Unity
            UnityUtil.sendPickFailed(e.getMessage());
            // Finishing here matters because no result will arrive, so the activity would
            // otherwise stay open with nothing to report.
            finish();
        }
    }


    private void launchPlaceAutocomplete(int mode, int filter, String countryCode,
                                         LatLngBounds boundsBias) {
        try {
            AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder()
                    .setTypeFilter(filter);
            // A null country code leaves setCountry uncalled, and a null bounds bias leaves
            // setBoundsBias uncalled, so both builders keep their defaults.
            if (countryCode != null) filterBuilder.setCountry(countryCode);

            PlaceAutocomplete.IntentBuilder builder = new PlaceAutocomplete.IntentBuilder(mode)
                    .setFilter(filterBuilder.build());
            if (boundsBias != null) builder.setBoundsBias(boundsBias);

            // Request code 222 routes the result to the autocomplete messages.
            startActivityForResult(builder.build(this), 222);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();

            // Сообщаем в Unity
            UnityUtil.sendAutocompleteFailed(e.getMessage());
            finish();
        }
    }

    /**
     * Creates the Google APIs client once.
     */
    public static void init(Context context) {
        // Later calls, even with another context, keep the first client.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(context)
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // В случае неудачи сообщаем в Unity
                            UnityUtil.sendPickFailed("Failed to connect to Google API client.");
                            // One connection failure is reported on both the picker and the
                            // autocomplete channel, because both UIs share this client.
                            UnityUtil.sendAutocompleteFailed("Failed to connect to Google API client.");
                        }
                    })
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .build();
        }
    }

    /**
     * Forwards the picker result to Unity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first so the flag no longer blocks a launch once a result has arrived.
        resultPending = false;

        // Each known code yields exactly one message: success with the place as JSON,
        // "USER_CANCELLED" on cancel, or a generic failure for any other result code. Unknown
        // request codes send nothing but still finish.
        switch (requestCode) {
            case 222:  // Результаты для автокомплита.
                if (resultCode == Activity.RESULT_OK) {
                    // При нашем успехе, отправляем в Unity.
                    UnityUtil.sendAutocompleteSuccess(PlaceAutocomplete.getPlace(this, data));
                } else if (resultCode == RESULT_CANCELED) {
                    // Ой, юзер отменил. Сообщаем в Unity.
                    UnityUtil.sendAutocompleteFailed("USER_CANCELLED");
                } else {
                    UnityUtil.sendAutocompleteFailed("Picking place failed. Check logcat logs for errors.");
                }

                break;
            case 111: {  // Результаты для пикера.
                if (resultCode == Activity.RESULT_OK) {
                    // При нашем успехе, отправляем в Unity.
                    UnityUtil.sendPickSuccess(PlacePicker.getPlace(this, data));
                } else if (resultCode == RESULT_CANCELED) {
                    // Ой, юзер отменил. Сообщаем в Unity.
                    UnityUtil.sendPickFailed("USER_CANCELLED");
                } else {
                    UnityUtil.sendPickFailed("Picking place failed. Check logcat logs for errors.");
                }

                break;
            }
        }

        // Завершаем активность
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Смотрим тип
        int type = getIntent().getIntExtra("EXTRAS_PICKER_TYPE", -1);
        // Stops a second launch while a result is still awaited, also after recreation.
        if (savedInstanceState != null) resultPending = savedInstanceState.getBoolean("resultPending");
        // When the saved flag is true, an earlier launch is still awaiting its result, so nothing
        // new is started.
        if (resultPending) {
            // no-op
        } else {
            // Set before launching, so a save made while the UI is open records the pending state.
            resultPending = true;
            switch (type) {
                case 111:
                    launchPlacePicker();
                    break;
                case 222:
                    launchPlaceAutocomplete(
                            getIntent().getIntExtra("EXTRAS_MODE", 1),
                            getIntent().getIntExtra("EXTRAS_FILTER", 0),
                            getIntent().getStringExtra("EXTRAS_COUNTRY_CODE"),
                            getIntent().getParcelableExtra("EXTRAS_BOUNDS_BIAS")
                    );
                    break;
                // No Unity message is sent for an unknown type.
                default:
                    // Завершаем работу. Тип передан неверно.
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("resultPending", resultPending);
    }
}
