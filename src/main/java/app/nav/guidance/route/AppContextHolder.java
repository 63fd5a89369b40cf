package app.nav.guidance.route;

import android.content.Context;

/** Holds the application context used to resolve instruction resources. */
public final class AppContextHolder {

    /**
     * Used only to resolve instruction icons.
     */
    public final Context appContext;

    public AppContextHolder(Context applicationContext) {
        appContext = applicationContext;
    }
}
