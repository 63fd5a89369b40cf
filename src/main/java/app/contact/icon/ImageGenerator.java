/*
 * Contract for an icon renderer, used in this order: set the listener, initialize with a context,
 * render a base around a given bitmap or an overlay, then release.
 */
package app.contact.icon;

import app.image.generator.task.GeneratorContract;
import app.map.cache.MapIconCache;

public interface ImageGenerator {

    void initialize(android.content.Context context);

    void setListener(GeneratorContract generatorContract);

    void release();

    MapIconCache.IconType getIconType();

    android.graphics.Point getSize();

    android.graphics.Bitmap renderBase(android.graphics.Bitmap original,
                                       float aspect);

    android.graphics.Bitmap renderOverlay();
}
