/*
 * Stores the notification's PUSH_TYPE and PUSH_CD intent extras in Unity's player-prefs
 * SharedPreferences when the Unity activity is created, so game code can read them later.
 */
package net.brivevio.unilocalnotification;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class NotificationActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var pushType = getIntent().getStringExtra("PUSH_TYPE");
        var pushCd = getIntent().getStringExtra("PUSH_CD");

        Log.d("Unity", "NotificationActivity PushOnTap");
        Log.d("Unity", "PUSH_TYPE : " + pushType);
        Log.d("Unity", "PUSH_CD : " + pushCd);
        Log.d("Unity", "getPackageName : " + getApplicationContext().getPackageName());

        // Unity の PlayerPrefs と同じ SharedPreferences に通知の情報を保存する
        var spName = getApplicationContext().getPackageName() + ".v2.playerprefs";
        var sp = getApplicationContext().getSharedPreferences(spName, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Nothing is written without PUSH_TYPE, so a launch without it leaves earlier stored
        // values untouched and a PUSH_CD alone is dropped.
        if (pushType != null) {
            edit.putString("PUSH_TYPE", pushType);
            if(pushCd != null){
                edit.putString("PUSH_CD", pushCd);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            edit.apply();
        }
    }
}
