/*
 * Writes a generator's standalone rendering for one icon type to a given path. It finds the first
 * registered generator with that icon type and saves its overlay rendering through
 * saveGeneratedImage. No generator of that type raises InvalidParameterException, and a failed
 * save becomes IllegalStateException.
 */
package app.image.generator.task;

import app.contact.icon.ImageGenerationException;
import app.contact.icon.ImageGenerator;
import app.map.cache.MapIconCache;
import app.screen.NavUtils;
import app.support.Log2;

import java.security.InvalidParameterException;
import java.util.Iterator;

public class SaveTask extends ImageGeneratorManager.Task {
    public final ImageGeneratorManager manager;
    public final MapIconCache.IconType type;
    public final String path;

    public SaveTask(ImageGeneratorManager manager, MapIconCache.IconType type, String path) {
        manager.super();
        this.manager = manager;
        this.type = type;
        this.path = path;
    }

    @Override
    public void execute() {
        ImageGeneratorManager manager = this.manager;
        MapIconCache.IconType type = this.type;
        String path = this.path;
        // Nothing is written unless the cache directory exists or can be created.
        if (NavUtils.createDirectoryIfMissing(manager.resolver.getCurrentPath())) {
            Iterator<ImageGenerator> iterator = manager.generators.iterator();
            ImageGenerator generator;
            // Same first-match lookup by icon type as ResourceImageTask.
            do {
                if (!iterator.hasNext()) {
                    throw new InvalidParameterException("No generator for type " + type);
                }
                generator = iterator.next();
            }
            while (generator.getIconType() != type);

            try {
                // An empty path returns without writing anything.
                manager.saveGeneratedImage(generator, path);
            } catch (ImageGenerationException e) {
                throw new IllegalStateException(Log2.concat("Couldn't save image for ", path), e);
            }
        }
    }
}
