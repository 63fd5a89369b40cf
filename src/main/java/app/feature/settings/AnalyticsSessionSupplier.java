/*
 * A no-argument function that looks up the AnalyticsContext kit through the app context each time
 * it runs. AppIdComponent wraps it in a Lazy, so the lookup happens only when the first App ID
 * reply arrives.
 */
package app.feature.settings;

import app.context.AppContext;
import app.data.Result2;
import app.analytics.core.AnalyticsContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsSessionSupplier extends Lambda<AnalyticsContext> implements Function0<AnalyticsContext> {

    public final AppContext appContext;

    public AnalyticsSessionSupplier(AppContext appContext) {
        super(0);
        this.appContext = appContext;
    }

    @Override
    public final AnalyticsContext invoke() {
        Result2 result = appContext.getKitComponent().getKitAsync(AnalyticsContext.class);
        Intrinsics.checkNotNullExpressionValue(result, "appContext.kitComponent.…yticsContext::class.java)");
        // The result may be null. AppIdComponent null-checks it before logging the event.
        return (AnalyticsContext) result.orNull();
    }

}
