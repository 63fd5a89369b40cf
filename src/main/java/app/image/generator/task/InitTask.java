/*
 * Sets up the manager's shared state for later tasks: it stores the context and path resolver,
 * derives the device density, and registers one map-pin and one list icon generator. Each
 * generator is then given the manager as its listener and initialized with the context. Tasks that
 * look up the resolver or generators depend on this one having run first.
 */
package app.image.generator.task;

import android.content.Context;

import app.contact.icon.ImageGenerator;
import app.contact.icon.ImageUtils;
import app.contact.icon.ListIconGenerator;
import app.contact.icon.MapPinIconGenerator;
import app.search.mobile.SearchCachePaths;

import java.util.Iterator;

public class InitTask extends ImageGeneratorManager.Task {
    public final Context context;
    public final ImageGeneratorManager manager;
    public final SearchCachePaths resolver;

    public InitTask(ImageGeneratorManager manager, Context context, SearchCachePaths resolver) {
        manager.super();
        this.manager = manager;
        this.context = context;
        this.resolver = resolver;
    }

    @Override
    public void execute() {
        ImageGeneratorManager manager = this.manager;
        Context context = this.context;
        SearchCachePaths resolver = this.resolver;
        manager.context = context;
        manager.resolver = resolver;
        // The density is derived from the given context at setup time and is not refreshed later.
        manager.density = ImageUtils.Density.fromContext(context);
        // Generators are appended, so running this task twice would register duplicates; lookups
        // by icon type pick the first match.
        manager.generators.add(new MapPinIconGenerator());
        manager.generators.add(new ListIconGenerator());
        Iterator<ImageGenerator> iterator = manager.generators.iterator();
        while (iterator.hasNext()) {
            ImageGenerator generator = iterator.next();
            // The listener is set before initialize, so callbacks during initialization already
            // reach the manager.
            generator.setListener(manager);
            generator.initialize(manager.context);
        }
    }
}
