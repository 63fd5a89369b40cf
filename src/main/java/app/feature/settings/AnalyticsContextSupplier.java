/*
 * A no-argument function that looks up the AnalyticsContext kit through the app context each time
 * it runs. VehicleProfileComponent wraps it in a Lazy, so the lookup happens once, on first use,
 * and the result is cached.
 */
package app.feature.settings;

import app.context.AppContext;
import app.data.Result2;
import app.analytics.core.AnalyticsContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsContextSupplier extends Lambda<AnalyticsContext> implements Function0<AnalyticsContext> {

    public final AppContext appContext;

    public AnalyticsContextSupplier(AppContext appContext) {
        super(0);
        this.appContext = appContext;
    }

    @Override
    public final AnalyticsContext invoke() {
        Result2 result = appContext.getKitComponent().getKitAsync(AnalyticsContext.class);
        Intrinsics.checkNotNullExpressionValue(result, "appContext.kitComponent.…yticsContext::class.java)");
        // The result may be null. Callers null-check it before logging.
        return (AnalyticsContext) result.orNull();
    }

}
