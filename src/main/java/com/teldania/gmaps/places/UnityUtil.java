/*
 * Delivers place-selection outcomes to Unity by calling UnitySendMessage on the GameObject named
 * "GooglePlacesSceneHelper", with one method name for each outcome. Success messages carry the
 * chosen Place as a JSON string built by placeToJson. Failure messages carry a plain text reason
 * such as "USER_CANCELLED".
 */
package com.teldania.gmaps.places;

import android.net.Uri;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Юнити аттач.
 */
public class UnityUtil {

    /**
     * Кидает сигнал о том, что пикинг завершился успехом.
     */
    static void sendPickSuccess(Place place) {
        sendToUnity("OnPlacePickSuccess", placeToJson(place));
    }

    /**
     * Кидает сигнал о том, что пикинг не удался.
     */
    static void sendPickFailed(String msg) {
        sendToUnity("OnPlacePickFailed", msg);
    }

    /**
     * Отправляет сообщение в Юнити.
     *
     * @param methodName Название метода, который вызывается.
     * @param msg        Сообщение, которое передаем к методу.
     */
    private static void sendToUnity(String methodName, String msg) {
        // Every send goes through here, so renaming the target object or a method on the Unity
        // side must be matched in these strings.
        UnityPlayer.UnitySendMessage("GooglePlacesSceneHelper", methodName, msg);
    }

    /**
     * Кидает сигнал о том, что автокомплит завершился успехом.
     */
    static void sendAutocompleteSuccess(Place place) {
        sendToUnity("OnPlaceAutocompleteSuccess", placeToJson(place));
    }

    /**
     * Кидает сигнал о том, что автокомплит не удался.
     */
    static void sendAutocompleteFailed(String msg) {
        sendToUnity("OnPlaceAutocompleteFailed", msg);
    }

    /**
     * Преобразует экземпляр {@link Place} в строку JSON.
     */
    private static String placeToJson(Place place) {
        // Nullable text fields and the locale are written as JSONObject.NULL, so their keys are
        // present with a JSON null. The four bounds keys appear only when the place has a
        // viewport.
        JSONObject j = new JSONObject();
        try {
            j.put("id", place.getId());

            JSONArray placeTypes = new JSONArray();
            // Type codes are copied as integers in the order the Place returns them.
            for (Integer type : place.getPlaceTypes()) {
                placeTypes.put(type);
            }

            j.put("placeTypes", placeTypes);
            Locale locale = place.getLocale();
            j.put("locale", locale == null ? JSONObject.NULL : locale.toString());
            CharSequence address = place.getAddress();
            j.put("address", address == null ? JSONObject.NULL : address);
            CharSequence attribution = place.getAttributions();
            j.put("attributions", attribution == null ? JSONObject.NULL : attribution);
            CharSequence name = place.getName();
            j.put("name", name == null ? JSONObject.NULL : name);
            CharSequence phoneNumber = place.getPhoneNumber();
            j.put("phoneNumber", phoneNumber == null ? JSONObject.NULL : phoneNumber);
            // Price level and rating are written as plain numbers, with no null or range check.
            j.put("priceLevel", place.getPriceLevel());
            j.put("rating", place.getRating());

            LatLng latLng = place.getLatLng();
            j.put("lat", latLng.latitude);
            j.put("lng", latLng.longitude);

            if (place.getViewport() != null) {
                j.put("boundsNorthEastLat", place.getViewport().northeast.latitude);
                j.put("boundsNorthEastLng", place.getViewport().northeast.longitude);
                j.put("boundsSouthWestLat", place.getViewport().southwest.latitude);
                j.put("boundsSouthWestLng", place.getViewport().southwest.longitude);
            }

            Uri uri = place.getWebsiteUri();
            j.put("uri", uri == null ? JSONObject.NULL : uri.toString());
        } catch (JSONException e) {
            // On a JSONException the fields put so far are kept, and the partial object is still
            // returned.
            e.printStackTrace();
        }

        return j.toString();
    }
}
