package app.screens;

import android.net.Uri;

import app.data.Predicate;

/**
 * Holds for a menu item's enable-state URI when it is a pub-sub URI, the form that the menu
 * binder reads to enable and disable the item (see PubSubBinder.createBinding).
 */
public final class MenuIconMapper implements Predicate<Uri> {
    public static final MenuIconMapper INSTANCE = new MenuIconMapper();

    private MenuIconMapper() {
    }

    @Override
    public boolean test(final Uri uri) {
        return "pubsub".equals(uri.getScheme());
    }
}
