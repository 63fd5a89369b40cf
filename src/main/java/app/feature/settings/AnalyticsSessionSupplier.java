package app.feature.settings;

import app.context.AppContext;
import app.data.KitOptional;
import app.analytics.core.AnalyticsContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same lookup as AnalyticsContextSupplier; returns null when no AnalyticsContext kit is
 * registered.
 */
public final class AnalyticsSessionSupplier extends Lambda<AnalyticsContext> implements Function0<AnalyticsContext> {

    public final AppContext appContext;

    public AnalyticsSessionSupplier(AppContext appContext) {
        super(0);
        this.appContext = appContext;
    }

    @Override
    public final AnalyticsContext invoke() {
        KitOptional result = appContext.getKitComponent().findKit(AnalyticsContext.class);
        Intrinsics.d(result, "appContext.kitComponent.…yticsContext::class.java)");
        return (AnalyticsContext) result.orNull();
    }

}
