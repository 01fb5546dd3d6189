/*
 * Locates the private layout directory and decodes layout images downsampled to a size limit.
 */
package com.telderio.location.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LayoutUtils {

    private static final String TAG = LayoutUtils.class.getSimpleName();

    protected static final double TILE_SIZE = 256;

    private static final String TILE_PATH = "layouts";

    /**
     * Creates files/layouts in the app's private storage on first call; later calls return the
     * same directory.
     */
    public static File getLayoutPath(Context context) {
        File data = new File(context.getFilesDir(), TILE_PATH);
        if (!data.exists()) {
            data.mkdirs();
        }
        return data;
    }

    public static Bitmap decodeFile(File file, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the image size without allocating pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sampleSize = 1;
        if (maxSize > 0) {
            // Doubles the sample size until the larger edge fits, e.g. 2000 by 1500 with maxSize
            // 512 goes 2000, 1000, 500 and picks 4; a maxSize of 0 or less keeps full size.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > maxSize) {
                sampleSize *= 2;
            }
        }
        try (FileInputStream stream = new FileInputStream(file)) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // Power-of-two sample size keeps the larger edge within maxSize.
            decodeOptions.inSampleSize = sampleSize;
            return BitmapFactory.decodeStream(stream, null, decodeOptions);
        }
    }
}
