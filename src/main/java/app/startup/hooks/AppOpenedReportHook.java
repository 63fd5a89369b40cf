/*
 * Sets a Google account dimension in analytics on the main thread, then always lets startup
 * continue. An account count of 0 maps to UNKNOWN and 1 maps to SINGLE_ACCOUNT. Any other value
 * maps to MULTIPLE_ACCOUNTS, including a negative one. When analytics is absent, no dimension is
 * recorded, but the hook still continues.
 */
package app.startup.hooks;

import app.screens2.AppUtilsKt;
import app.context.AppContext;
import app.data.Result2;
import app.analytics.core.AnalyticsContext;
import app.event.PropertyKeys;
import app.properties.DimensionProperty;
import app.settings.NavigationHost;
import d.a.a.task.state.TaskAction;

public final class AppOpenedReportHook extends BaseHook.HookBase {
    public final AppContext appContext;

    public AppOpenedReportHook(AppContext appContext) {
        super();
        this.appContext = appContext;
    }

    @Override
    public void start() {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                PropertyKeys.AccountType accountType;
                NavigationHost systemPort = AppOpenedReportHook.this.appContext.getSystemPort();
                int accountCount = AppUtilsKt.countGoogleAccounts(systemPort.getContext());
                if (accountCount == 0) {
                    accountType = PropertyKeys.AccountType.UNKNOWN;
                } else if (accountCount == 1) {
                    accountType = PropertyKeys.AccountType.SINGLE_ACCOUNT;
                } else {
                    accountType = PropertyKeys.AccountType.MULTIPLE_ACCOUNTS;
                }
                Result2<AnalyticsContext> analytics = AppOpenedReportHook.this.appContext.getKitComponent().getKitAsync(AnalyticsContext.class);
                AnalyticsContext analyticsContext = analytics.orNull();
                // orNull yields null when the analytics component is not available, so the
                // dimension is skipped rather than failing.
                if (analyticsContext != null) {
                    analyticsContext.put(PropertyKeys.googleAccountKey, new DimensionProperty("Google account", accountType.label));
                }
                // Runs after the optional report, so startup never waits on analytics.
                AppOpenedReportHook.this.setState(TaskAction.CONTINUE);
            }
        });
    }

    @Override
    public String getName() {
        return "AppOpenedReportHook";
    }
}
