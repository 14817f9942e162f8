package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Play services' old place autocomplete, which no registry serves: its Intent opens the
 * Play services app's autocomplete screen with what was set.
 */
public class PlaceAutocomplete {
    public static Place getPlace(Context context, Intent data) {
        return PlacePicker.getPlace(context, data);
    }

    public static class IntentBuilder {
        private final Bundle extras = new Bundle();

        public IntentBuilder(int mode) {
            extras.putInt("mode", mode);
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            extras.putInt("typeFilter", filter.getTypeFilter());
            extras.putString("country", filter.getCountry());
            return this;
        }

        public IntentBuilder setBoundsBias(LatLngBounds boundsBias) {
            extras.putParcelable("boundsBias", boundsBias);
            return this;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // The only check is the PlacePicker stub's package check, so
            // GooglePlayServicesRepairableException is never thrown here.
            return PlacePicker.playServicesIntent(activity, PlaceAutocomplete.class.getName()).putExtras(extras);
        }
    }
}
