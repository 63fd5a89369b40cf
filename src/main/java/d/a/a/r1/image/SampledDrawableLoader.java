/*
 * Loads a drawable resource at the smallest power-of-two downsampling that still leaves at least 1
 * MiB of heap headroom. For sample sizes 1, 2, 4 and 8 it decodes only the bounds and estimates 4
 * bytes per pixel against the memory the heap can still grow by. Size 1 returns the normal
 * resource drawable, a larger size decodes a scaled bitmap, and null means no size fits.
 */
package d.a.a.r1.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.util.DebugFlags;
import app.util.RuntimeHolder;

public class SampledDrawableLoader {

    public final RuntimeHolder runtime = new RuntimeHolder();

    public Drawable loadSampledDrawable(Resources resources, int resId) {

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;

        int sampleSize = 1;

        while (sampleSize <= 8) {
            // Bounds-only decoding reads the sampled width and height without allocating pixels.
            bitmapOptions.inJustDecodeBounds = true;
            bitmapOptions.inSampleSize = sampleSize;

            BitmapFactory.decodeResource(resources, resId, bitmapOptions);

            long width = bitmapOptions.outWidth;
            long height = bitmapOptions.outHeight;

            boolean quotaExceeded = false;

            // When the size cannot be read, the check is skipped and quotaExceeded stays false, so
            // the current sample size is used.
            if (height > 0 && width > 0) {
                // For example, 2000 by 1500 pixels at size 1 is 12,000,000 bytes; at size 2 it is
                // 1000 by 750, or 3,000,000 bytes.
                long sampledBitmapSize = height * width * 4;
                long availableMemoryLeft = getMaxAllocationSize() - sampledBitmapSize;
                long requiredAvailableMemory = 1024 * 1024;

                if (DebugFlags.DEBUG_UI) {
                    // memory figures are only probed in debug builds
                    getMaxAllocationSize();
                }
                // The bitmap must leave at least 1,048,576 bytes of the growable heap unused.
                if ((availableMemoryLeft - requiredAvailableMemory) >= 0) {
                    quotaExceeded = false;
                }
                else {
                    quotaExceeded = true;
                }
            }

            if (!quotaExceeded) {
                break;
            }

            // Tries 1, 2, 4 and 8; reaching 16 ends the loop.
            sampleSize *= 2;
        }

        // 0 makes the method return null instead of decoding.
        if (sampleSize > 8) {
            // no sample size fits into the available memory
            sampleSize = 0;
        }

        if (sampleSize > 1) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, decodeOptions);
            if (bitmap == null) {
                throw new IllegalStateException("resource id not found");
            }
            return new BitmapDrawable(resources, bitmap);
        }
        else if (sampleSize == 1) {
            return resources.getDrawable(resId);
        }
        else {
            return null;
        }
    }
    
    /**
     * The heap can grow by the maximum minus what it has already reserved; free space inside the
     * reserved heap is not counted.
     */
    private long getMaxAllocationSize() {
        long totalMemory = this.runtime.runtime.totalMemory();
        return this.runtime.runtime.maxMemory() - totalMemory;
    }

}
