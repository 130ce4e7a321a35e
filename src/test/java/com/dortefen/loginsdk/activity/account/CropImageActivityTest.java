/*
 * Drives the crop screen under Robolectric with a real image file and checks what it hands back.
 * Each test writes a 30x10 PNG into the app cache and starts the activity with that path under
 * CropImageFragment.IMAGE_PATH. It then presses one button and reads the result code and intent
 * that the activity's shadow recorded. The done case decodes the file named in the result, and the
 * cancel case expects no result intent at all.
 */
package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.account.cropper.ui.CropImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /** A 30x10 image, red at the sides and green in its middle square. */
    private CropImageActivity start() throws Exception {
        // 300 entries are 30 columns times 10 rows, stored row after row as createBitmap expects.
        int[] pixels = new int[300];
        for (int i = 0; i < 300; i++) {
            // i % 30 is the column, and dividing by 10 gives band 0, 1 or 2, so only columns 10 to
            // 19 are green; e.g. i=45 is column 15, band 1, green, while i=35 is column 5, band 0,
            // red.
            pixels[i] = i % 30 / 10 == 1 ? Color.GREEN : Color.RED;
        }
        Bitmap image = Bitmap.createBitmap(pixels, 30, 10, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the red and green values reach the activity unchanged; the
            // quality argument has no effect for PNG.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() runs create, start and resume, so the buttons exist before the tests click them.
        return Robolectric.buildActivity(CropImageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CropImageActivity.class).putExtra(CropImageFragment.IMAGE_PATH, file.getPath())).setup().get();
    }

    @Test
    public void doneReturnsTheMiddleSquare() throws Exception {
        CropImageActivity activity = start();
        activity.findViewById(R.id.loginsdk_crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap crop = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra(CropImageFragment.IMAGE_PATH));
        assertEquals(10, crop.getWidth());
        assertEquals(10, crop.getHeight());
        int corner = crop.getPixel(0, 0);
        // Pixel (0,0) of a 10x10 crop would be red if the crop began at column 0, so a green
        // corner shows it starts at column 10; the loose thresholds leave room for resampling.
        assertTrue(Color.green(corner) > 200 && Color.red(corner) < 60);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelReturnsNothing() throws Exception {
        CropImageActivity activity = start();
        activity.findViewById(R.id.loginsdk_crop_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertTrue(activity.isFinishing());
    }
}
