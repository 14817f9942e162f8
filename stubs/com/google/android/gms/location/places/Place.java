package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Play services' old Place, which no registry serves: the chosen place, read from the
 * extras of the screen's result, each under its getter's name ("id", "latLng", ...).
 */
public class Place {
    private final Bundle extras;

    /**
     * Play services' Place is an interface with no such constructor; here a class wraps the
     * result's extras bundle and reads it anew on each getter call.
     */
    public Place(Bundle extras) {
        this.extras = extras;
    }

    public String getId() {
        return extras.getString("id");
    }

    public List<Integer> getPlaceTypes() {
        ArrayList<Integer> types = extras.getIntegerArrayList("placeTypes");
        return types == null ? Collections.emptyList() : types;
    }

    public Locale getLocale() {
        return (Locale) extras.getSerializable("locale");
    }

    public CharSequence getAddress() {
        return extras.getCharSequence("address");
    }

    public CharSequence getAttributions() {
        return extras.getCharSequence("attributions");
    }

    public CharSequence getName() {
        return extras.getCharSequence("name");
    }

    public CharSequence getPhoneNumber() {
        return extras.getCharSequence("phoneNumber");
    }

    public int getPriceLevel() {
        return extras.getInt("priceLevel", -1);
    }

    public float getRating() {
        return extras.getFloat("rating", -1);
    }

    public LatLng getLatLng() {
        return extras.getParcelable("latLng");
    }

    public LatLngBounds getViewport() {
        return extras.getParcelable("viewport");
    }

    public Uri getWebsiteUri() {
        return extras.getParcelable("websiteUri");
    }
}
