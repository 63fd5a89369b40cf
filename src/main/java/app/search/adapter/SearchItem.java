package app.search.adapter;

import app.util.SettingsStore;

/**
 * Also a SettingsStore, so items carry their own settings.
 */
public interface SearchItem extends SettingsStore {

    /** Activates this SearchItem. */
    public void activate();

    /** Returns a copy of this SearchItem. */
    public SearchItem copy();
}
