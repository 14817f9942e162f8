/*
 * Loads an image from the app's expansion zip: it asks for the zip using the installed version
 * code for both version arguments, strips one leading slash from the requested path and decodes
 * the entry stored under the zip's assets/ folder.
 */
package com.teldania.gmaps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.teldania.gmaps.expansion.APKExpansionSupport;
import com.teldania.gmaps.expansion.ZipResourceFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Экспашен файл.
 */
public class ExpansionFileUtils {
    private static final String logTag = ExpansionFileUtils.class.getSimpleName();

    /**
     * Throws NameNotFoundException if the package info can't be read; a missing zip or entry is
     * only logged, and decoding still goes ahead.
     */
    public static Bitmap getBitmap(Context context, String path) throws PackageManager.NameNotFoundException, IOException {
        // Получаем информацию об упакованном приложении
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // Получаем файл
        ZipResourceFile expFile = APKExpansionSupport.getAPKExpansionZipFile(context, pi.versionCode, pi.versionCode);

        // Подготавливаем путь
        path = removeLeadingSlash(path);

        // Получаем будущую картинку
        InputStream is = null;
        // For example, the path "/maps/tile.png" is looked up as the entry "assets/maps/tile.png".
        if (expFile != null) {
            is = expFile.getInputStream("assets/" + path);
        }

        if (is == null) Log.e(logTag, String.format("Unable to locate asset '%s' inside expansion file", path));
        return BitmapFactory.decodeStream(is);
    }

    /**
     * Removes only one slash, so "//a" becomes "/a"; a null name throws.
     */
    public static String removeLeadingSlash(String filename) {
        if (filename.startsWith("/")) filename = filename.substring(1, filename.length());
        return filename;
    }
}
