package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

/**
 * Stand-in for Play services' old place picker, which no registry serves: its Intent opens the Play
 * services app's picker screen.
 */
public class PlacePicker {
    public static Place getPlace(Context context, Intent data) {
        return new Place(data.getExtras());
    }

    static Intent playServicesIntent(Context context, String action) throws GooglePlayServicesNotAvailableException {
        try {
            // Availability is judged only by whether the package is installed; Play services'
            // builder also checks the app's version and state, and throws
            // GooglePlayServicesRepairableException where an update would help.
            context.getPackageManager().getPackageInfo(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
        return new Intent(action).setPackage(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE);
    }

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return playServicesIntent(activity, PlacePicker.class.getName());
        }
    }
}
