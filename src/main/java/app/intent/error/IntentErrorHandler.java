/*
 * Reports a failed intent parse and shows the user a dialog screen. onError records the stored
 * intent description as a user property, reports the exception through the report sink, then
 * starts a dialog intent through the screen host. A ClosestQueryException leads to a
 * location-not-found dialog that carries the closest query; every other exception leads to a
 * data-not-supported dialog. The sink and the host come from Lazy holders, so they are looked up
 * only when an error is first handled.
 */
package app.intent.error;

import android.content.Intent;

import com.obsatro.navui.appkit.ExternalDataNotSupportedDialog;
import com.obsatro.navui.appkit.ExternalLocationNotFoundDialog;

import app.context.AppContext;
import app.parse.ClosestQueryException;
import app.reporting.ScreenHost;
import app.screen.NavUtils;
import app.settings.ReportSink;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public class IntentErrorHandler implements ErrorHandler {

    /**
     * Resolved through LauncherProvider on first read.
     */
    public final Lazy launcher;
    /**
     * Resolved through LoggerProvider on first read.
     */
    public final Lazy logger;
    public String intentDescription;

    public IntentErrorHandler(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.launcher = NavUtils.lazyNone(new LauncherProvider(appContext));
        this.logger = NavUtils.lazyNone(new LoggerProvider(appContext));
        // This default text is reported if onError runs before setIntentDescription is called.
        this.intentDescription = "Intent is unknown";
    }

    @Override
    public void onError(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");

        ((ReportSink) this.logger.getValue()).setUserProperty("Failed to parse intent: " + this.intentDescription);
        ((ReportSink) this.logger.getValue()).reportException(exception);
        // Only this exception type carries a query; the dialog gets it under the
        // "mobile-external-query" extra.
        if (exception instanceof ClosestQueryException) {
            String query = ((ClosestQueryException) exception).closestQuery;
            Intrinsics.checkNotNullParameter(query, "query");
            // Each dialog is addressed by its class's simple name as the action, together with the
            // dialog-screen category.
            Intent intent = new Intent(ExternalLocationNotFoundDialog.class.getSimpleName());
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            intent.putExtra("mobile-external-query", query);
            ((ScreenHost) launcher.getValue()).startIntent(intent);
            return;
        }

        // This generic dialog carries no extras.
        Intent intent = new Intent(ExternalDataNotSupportedDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        ((ScreenHost) launcher.getValue()).startIntent(intent);
    }

    @Override
    public void setIntentDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "value");
        this.intentDescription = description;
    }
}
