package app.screens;

import android.content.Context;

import app.ui.descriptor.string.StringDescriptor;
import kotlin.jvm.functions.Function1;

/**
 * Resolves a map item's secondary text only when the list item is shown, with the context that
 * shows it.
 */
public final class MapItemTextSource implements Function1<Context, String> {
    public final MapListScreen2 screen;
    public final StringDescriptor description;

    public MapItemTextSource(MapListScreen2 screen, StringDescriptor description) {
        this.screen = screen;
        this.description = description;
    }

    @Override
    public String invoke(Context context) {
        return description.resolve(context);
    }
}
