/*
 * Removes every cached icon file for one search item, across all densities and all registered
 * generators' icon types. For each generator it asks the shared path resolver for the icon path at
 * each density, gathers them in a set and deletes whichever files exist. It runs through the
 * manager's task mechanism, so it only executes while the manager is running.
 */
package app.image.generator.task;

import app.contact.icon.ImageGenerator;
import app.contact.icon.ImageUtils;
import app.map.cache.MapIconCache;
import app.search.mobile.MobileSearchItem;
import app.search.mobile.SearchCachePaths;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

/**
 * Queued by ContactPhotoTask when saving a regenerated icon fails, so that no partial set of icons
 * is left behind.
 */
public class ClearCacheTask extends ImageGeneratorManager.Task {
    public final ImageGeneratorManager manager;
    public final MobileSearchItem item;

    public ClearCacheTask(ImageGeneratorManager manager, MobileSearchItem item) {
        manager.super();
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void execute() {
        ImageGeneratorManager manager = this.manager;
        MobileSearchItem item = this.item;
        Iterator<ImageGenerator> iterator = manager.generators.iterator();
        while (iterator.hasNext()) {
            ImageGenerator generator = iterator.next();
            SearchCachePaths resolver = manager.resolver;
            MapIconCache.IconType type = generator.getIconType();
            Objects.requireNonNull(resolver);
            // Collect the icon paths of every density for this item and type
            HashSet<String> paths = new HashSet<>();
            ImageUtils.Density[] densities = ImageUtils.Density.values();
            // Reads the first six entries of Density.values(); the set collapses densities that
            // resolve to the same path so each file is handled once.
            for (int i = 0; i < 6; i++) {
                paths.add(resolver.getIconPath(densities[i], item, type));
            }
            Iterator<String> pathIterator = paths.iterator();
            while (pathIterator.hasNext()) {
                File file = new File(pathIterator.next());
                // Missing files are skipped, so clearing an item that was never cached does
                // nothing.
                if (!file.exists()) {
                    continue;
                }

                // The delete result is ignored; a file that cannot be removed stays in place
                // without an error.
                file.delete();
            }
        }
    }
}
