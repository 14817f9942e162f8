/*
 * Drives the plug-in in Robolectric the way a host would. It fakes an installed Play services
 * package, starts PickerActivity once for a place pick (type 111) and once for autocomplete (type
 * 222), and answers each screen the activity opens with a made-up place. It also reads a bitmap
 * out of a freshly written expansion zip and opens NotificationActivity with push extras. It then
 * prints the Unity messages the UnityPlayer stub logged, the bitmap's size and the player prefs.
 * Its public static helpers are shared by the other tests: installPlayServices must run before a
 * picker starts, or the picker fails without opening a screen.
 */
package com.teldania.gmaps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.teldania.gmaps.places.PickerActivity;

import net.brivevio.unilocalnotification.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The start: does what the game's C# scripts and the Play services app do with the plug-in, and
 * prints what reaches Unity. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Must come before the pickers are created: without the package, the screen's Intent can't
        // be built and each picker finishes at once with a failure message.
        installPlayServices();
        // Sets up the static Places client that PickerActivity keeps; a later call keeps the first
        // client.
        PickerActivity.init(context);

        // Creating the activity makes it open the picker screen for result; answerScreen then
        // takes that pending request and feeds the made-up place back.
        Activity picker = Robolectric.buildActivity(PickerActivity.class,
                new Intent().putExtra("EXTRAS_PICKER_TYPE", 111)).create().get();
        LatLngBounds france = new LatLngBounds(new LatLng(42.3, -4.8), new LatLng(51.1, 8.2));
        // RESULT_OK with the place's extras is what PickerActivity turns into an
        // OnPlacePickSuccess JSON message.
        answerScreen(picker, Activity.RESULT_OK, placeResult("Louvre", new LatLng(48.86, 2.34), france));

        Activity autocomplete = Robolectric.buildActivity(PickerActivity.class,
                new Intent().putExtra("EXTRAS_PICKER_TYPE", 222).putExtra("EXTRAS_COUNTRY_CODE", "FR")
                        .putExtra("EXTRAS_BOUNDS_BIAS", france)).create().get();
        // With a null viewport, the autocomplete JSON carries no bounds fields.
        answerScreen(autocomplete, Activity.RESULT_OK, placeResult("Eiffel Tower", new LatLng(48.86, 2.29), null));

        writeExpansionFile("main", "assets/img/logo.png", 64, 32);
        // The leading slash is optional; this path finds the assets/img/logo.png entry written
        // above.
        Bitmap logo = ExpansionFileUtils.getBitmap(context, "/img/logo.png");

        // Only an Intent with PUSH_TYPE makes the activity store its push extras in the player
        // prefs printed below.
        Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("PUSH_TYPE", "event").putExtra("PUSH_CD", "42")).create();

        for (String message : unityMessages()) System.out.println("Unity: " + message);
        System.out.println("Bitmap from the expansion file: " + logo.getWidth() + "x" + logo.getHeight());
        System.out.println("PlayerPrefs: " + context.getSharedPreferences(
                context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).getAll());
    }

    /** The messages that reached Unity, each as "GameObject.method: message". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // The UnityPlayer stub logs each message under the tag Unity, so Robolectric's ShadowLog
        // returns them in the order they were sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages.add(item.msg);
        return messages;
    }

    /**
     * Registers a package under the Play services name with the shadow package manager; the
     * PlacePicker stub's availability check only looks for that package.
     */
    public static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    /**
     * Takes the next activity the given activity started for result and delivers resultCode and
     * data back as that request's result. If nothing was started, screen is null and the next line
     * throws. It returns the request so callers can check its request code.
     */
    public static ShadowActivity.IntentForResult answerScreen(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        return screen;
    }

    /**
     * Builds a screen result whose extras use the keys the Place stub reads; placeTypes 1 and 34
     * and Locale.US come out in the JSON as [1,34] and en_US.
     */
    public static Intent placeResult(String name, LatLng latLng, LatLngBounds viewport) {
        return new Intent().putExtra("id", "id-" + name).putExtra("name", name).putExtra("locale", Locale.US)
                .putIntegerArrayListExtra("placeTypes", new ArrayList<>(List.of(1, 34)))
                .putExtra("latLng", latLng).putExtra("viewport", viewport)
                .putExtra("websiteUri", Uri.parse("https://example.com/" + name));
    }

    /**
     * Writes kind.versionCode.package.obb in the obb directory, the name APKExpansionSupport looks
     * for, holding one entry: a black PNG of width by height pixels. An existing file of that name
     * is overwritten, so writing the same kind again replaces its entry.
     */
    public static void writeExpansionFile(String kind, String entry, int width, int height) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // When getObbDir gives null, an external storage dir is added first, since the obb file
        // needs a directory to go in.
        if (context.getObbDir() == null) ShadowEnvironment.addExternalDir("sdcard");
        // The file is named with the app's own version code, so it must match the version the
        // expansion lookup is given, or the file is not found.
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        File obb = new File(context.getObbDir(), kind + "." + versionCode + "." + context.getPackageName() + ".obb");
        // Creates the obb directory on first use; FileOutputStream would fail on a missing parent.
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry(entry));
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", zip);
        }
    }
}
