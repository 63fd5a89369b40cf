/*
 * Holds the state shared by all image-generation tasks, namely the context, path resolver, density
 * and registered generators, and writes generator output to files. One save method stores a
 * generator's standalone rendering, the other stores a generator's transformation of a supplied
 * bitmap scaled with an aspect ratio. Both open the output file first, compress the rendered
 * bitmap into it, recycle that bitmap and always close the stream.
 */
package app.image.generator.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.contact.icon.ImageGenerationException;
import app.contact.icon.ImageGenerator;
import app.contact.icon.ImageUtils;
import app.search.mobile.SearchCachePaths;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

public class ImageGeneratorBase implements GeneratorContract {
    public Context context;
    public SearchCachePaths resolver;
    public ImageUtils.Density density;
    /**
     * Filled by InitTask and emptied by stop; tasks iterate it to find or apply generators.
     */
    public final List<ImageGenerator> generators;

    public ImageGeneratorBase() {
        super();
        this.generators = new LinkedList<>();
    }

    /**
     * Used by SaveTask; renders via the generator's overlay and writes it to path.
     */
    public final void saveGeneratedImage(ImageGenerator generator, String path) throws ImageGenerationException {
        // A null or empty path is skipped silently, with no file written and no exception.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        FileOutputStream stream = null;
        try {
            try {
                stream = new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                // A file that cannot be opened, such as one in a missing directory, is reported as
                // ImageGenerationException so callers can react to it.
                throw new ImageGenerationException("Output file could not be opened: ", e);
            }
            Bitmap bitmap = generator.renderOverlay();
            // Quality 100 is passed; the format comes from ImageUtils.defaultFormat.
            bitmap.compress(ImageUtils.defaultFormat, 100, stream);
            bitmap.recycle();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Used by ContactPhotoTask and ResourceImageTask; the caller keeps ownership of the source
     * bitmap, and only the transformed copy is recycled here.
     */
    public final void saveTransformedImage(Bitmap bitmap, ImageGenerator generator, String path, float ratio) throws ImageGenerationException {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        FileOutputStream stream = null;
        try {
            try {
                stream = new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                throw new ImageGenerationException("Output file could not be opened: ", e);
            }
            // The ratio is the source's aspect ratio, computed by the caller and checked to be
            // non-zero before this call.
            Bitmap transformed = generator.renderBase(bitmap, ratio);
            transformed.compress(ImageUtils.defaultFormat, 100, stream);
            transformed.recycle();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
