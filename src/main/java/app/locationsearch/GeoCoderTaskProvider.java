/*
 * Supplies the geocoding task from the app context's storage as a no-argument function, so that
 * CoordinateLocationSearchController can create the task lazily on first use.
 */
package app.locationsearch;

import com.obsatro.navui.taskkit.location.GeoCoderTask;

import app.context.AppContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GeoCoderTaskProvider extends Lambda implements Function0 {
    public final AppContext appContext;

    public GeoCoderTaskProvider(AppContext appContext) {
        super(0);
        this.appContext = appContext;
    }

    @Override // kotlin.jvm.functions.Function0
    public GeoCoderTask invoke() {
        return this.appContext.getStorage().getTask(GeoCoderTask.class);
    }
}
