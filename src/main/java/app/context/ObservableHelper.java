/*
 * Static hooks for the start, destroy, restore and save steps of an ObservableComponent. Every
 * method here has an empty body and does nothing.
 */
package app.context;

import android.os.Bundle;

public final class ObservableHelper {

    public static void onStart(ObservableComponent observableComponent) {
    }

    public static void onDestroy(ObservableComponent observableComponent) {
    }

    public static void restoreState(ObservableComponent observableComponent, Bundle state) {
    }

    public static void saveState(ObservableComponent observableComponent, Bundle state) {
    }
}
