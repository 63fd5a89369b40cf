/*
 * Maps content types to their content services and looks one up by type, wrapping the possibly
 * null lookup with Result2.ofNullable.
 */
package app.voice.audio;

import app.content.ContentService;
import app.core.model.Content;
import app.data.Result2;
import app.util.DebugFlags;

import java.util.EnumSet;
import java.util.HashMap;

public class ContentHandlerRegistry {
    public final HashMap<Content.ContentType, ContentService> handlers;

    public ContentHandlerRegistry() {
        // Sizes the map by the number of distinct types in ALL. EnumSet.copyOf drops duplicates
        // and throws if ALL is an empty collection that is not an EnumSet.
        int typeCount = EnumSet.copyOf(Content.ContentType.ALL).size();
        handlers = new HashMap<>(typeCount);
    }

    public Result2<ContentService> getContentInternalHandler(Content.ContentType type) {
        if (DebugFlags.DEBUG_UI) {
            String message = "Client requesting getContentInternalHandler for type: " + type;
        }
        return Result2.ofNullable(handlers.get(type));
    }
}
