/*
 * Callbacks through which search presenters drive the surrounding navigation: finishing, going
 * back, resetting, closing, scheduling runnables, showing views or map positions, and setting the
 * drive-to address.
 */
package app.search.controller;

import app.core.Location2;
import app.navview.ListMode;

public interface SearchNavigationHost {
    void onFinish();

    void onReset();

    void onBack();

    void clearSearch();

    void showSearchView(ListMode searchModel, boolean pushScreen);

    void post(Runnable runnable);

    void cancel(Runnable runnable);

    void runDelayed(Runnable runnable, int delay);

    void showAddressOnMap(Location2 position);

    void close();

    void setDriveToAddress(Location2 position);
}
