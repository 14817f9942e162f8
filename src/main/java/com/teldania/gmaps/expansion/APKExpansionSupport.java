/*
 * Builds the two expansion file names from the given version codes and the package name, keeps
 * those that exist as files in the app's obb directory, and wraps them in a ZipResourceFile with
 * the patch first, which is how the patch's entries take precedence.
 */
package com.teldania.gmaps.expansion;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the app's APK expansion files.
 */
public class APKExpansionSupport {
    /**
     * Opens main.<mainVersion>.<package>.obb and patch.<patchVersion>.<package>.obb in the app's obb
     * folder as one zip, the patch's entries standing over the main's. Null when neither exists.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion) {
        File obbDir = context.getObbDir();
        List<File> zips = new ArrayList<>();
        // The patch comes first, so that its entries are found before the main's.
        for (String name : new String[]{"patch." + patchVersion, "main." + mainVersion}) {
            // With patchVersion 7 and package com.example.app, the first name tried is
            // patch.7.com.example.app.obb.
            File zip = new File(obbDir, name + "." + context.getPackageName() + ".obb");
            if (zip.isFile()) zips.add(zip);
        }
        return zips.isEmpty() ? null : new ZipResourceFile(zips);
    }
}
