package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which can't be had here. A message for a scene's
 * GameObject is written to the Android log under the tag "Unity" instead of being delivered.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
