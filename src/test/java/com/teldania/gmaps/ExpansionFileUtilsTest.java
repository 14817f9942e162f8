/*
 * Checks ExpansionFileUtils.getBitmap against real zips written by
 * UnityHostExample.writeExpansionFile. A PNG stored under assets/ is found by a path with or
 * without a leading slash, a patch file's copy is returned instead of the main's, and a missing
 * zip or entry gives null.
 */
package com.teldania.gmaps;

import static com.teldania.gmaps.UnityHostExample.writeExpansionFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpansionFileUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsImageFromMainZipWithOrWithoutLeadingSlashAndPatchStandsOverMain() throws Exception {
        writeExpansionFile("main", "assets/img/a.png", 3, 2);
        for (String path : new String[]{"/img/a.png", "img/a.png"}) {
            Bitmap bitmap = ExpansionFileUtils.getBitmap(context, path);
            assertEquals(3, bitmap.getWidth());
            assertEquals(2, bitmap.getHeight());
        }
        // Same entry name with another size: getting width 5 instead of 3 shows the patch zip was
        // read first.
        writeExpansionFile("patch", "assets/img/a.png", 5, 4);
        assertEquals(5, ExpansionFileUtils.getBitmap(context, "img/a.png").getWidth());
    }

    @Test
    public void missingZipOrEntryGivesNull() throws Exception {
        // No zip has been written yet in this test, so the lookup finds nothing.
        assertNull(ExpansionFileUtils.getBitmap(context, "a.png"));
        writeExpansionFile("main", "assets/b.png", 3, 2);
        // The main zip now exists but holds only assets/b.png, so a.png is still missing.
        assertNull(ExpansionFileUtils.getBitmap(context, "a.png"));
    }
}
