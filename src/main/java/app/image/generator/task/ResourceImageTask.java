/*
 * Renders an app resource drawable into a cached icon file of a given icon type. The drawable is
 * converted to a bitmap, its aspect ratio computed, and the first registered generator with the
 * matching icon type transforms and saves it to the given path. A missing resource, a missing
 * generator or a failed save each raise a runtime exception; a zero aspect ratio silently skips
 * the save.
 */
package app.image.generator.task;

import android.graphics.Bitmap;

import app.contact.icon.ImageGenerationException;
import app.contact.icon.ImageGenerator;
import app.contact.icon.ImageUtils;
import app.map.cache.MapIconCache;
import app.screen.NavUtils;
import app.screens2.AppUtilsKt;
import app.support.Log2;

import java.security.InvalidParameterException;
import java.util.Iterator;

public class ResourceImageTask extends ImageGeneratorManager.Task {
    public final ImageGeneratorManager manager;
    public final int resourceId;
    public final MapIconCache.IconType type;
    public final String path;

    public ResourceImageTask(ImageGeneratorManager manager, int resourceId, MapIconCache.IconType type, String path) {
        manager.super();
        this.manager = manager;
        this.resourceId = resourceId;
        this.type = type;
        this.path = path;
    }

    @Override
    public void execute() {
        ImageGeneratorManager manager = this.manager;
        int resourceId = this.resourceId;
        MapIconCache.IconType type = this.type;
        String path = this.path;
        // Nothing is written unless the cache directory exists or can be created.
        if (NavUtils.createDirectoryIfMissing(manager.resolver.getCurrentPath())) {
            Bitmap bitmap = AppUtilsKt.drawableToBitmap(manager.context, resourceId);
            if (bitmap == null) {
                // A resource that cannot be turned into a bitmap is reported with the target path
                // in the message.
                throw new InvalidParameterException(Log2.concat("Couldn't load image resource for ", path));
            }

            float ratio = ImageUtils.aspectRatio(bitmap.getWidth(), bitmap.getHeight());
            // A ratio of 0 skips the save without any error, leaving the file absent.
            if (ratio != 0f) {
                Iterator<ImageGenerator> iterator = manager.generators.iterator();
                ImageGenerator generator;
                // Linear search for the first generator whose icon type equals the requested one;
                // if none matches, the exception is thrown once the iterator is exhausted.
                do {
                    if (!iterator.hasNext()) {
                        throw new InvalidParameterException("No generator for type " + type);
                    }
                    generator = iterator.next();
                }
                while (generator.getIconType() != type);

                try {
                    manager.saveTransformedImage(bitmap, generator, path, ratio);
                } catch (ImageGenerationException e) {
                    // Save failures are rethrown unchecked, so no cleanup task is scheduled here,
                    // unlike ContactPhotoTask.
                    throw new IllegalStateException(Log2.concat("Couldn't save image for ", path), e);
                }
            }
        }
    }
}
