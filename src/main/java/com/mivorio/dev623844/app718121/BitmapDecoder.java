package com.mivorio.dev623844.app718121;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images within the bounds that the loader sets once, sampling large ones down.
 */
final class BitmapDecoder {
    /**
     * Both bounds stay 0 until set; hasDimensions is false while either one is still 0.
     */
    static int maxWidth;
    static int maxHeight;

    static boolean hasDimensions() {
        return maxWidth > 0 && maxHeight > 0;
    }

    static int width() {
        return maxWidth;
    }

    static int height() {
        return maxHeight;
    }

    /**
     * Halves the image until it fits within width by height; a bound of 0 leaves it whole.
     */
    static Bitmap decode(InputStream stream, int width, int height) throws IOException {
        InputStream in = new BufferedInputStream(stream);
        // Marking the whole stream lets reset rewind after the bounds pass, so the second decode
        // reads the pixels from the start.
        in.mark(Integer.MAX_VALUE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.reset();

        options.inSampleSize = 1;
        // Example: a 1000 by 800 image with 200 by 200 bounds takes samples 1, 2, 4, 8, and at 8
        // it is 125 by 100.
        while (width > 0 && height > 0
                && (options.outWidth / options.inSampleSize > width || options.outHeight / options.inSampleSize > height)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(in, null, options);
    }
}
