/*
 * Shows the report-a-bug privacy agreement dialog. It takes a dialog builder from the settings
 * provider view model, sets the message and the agree and disagree buttons, then builds and shows
 * it. Agreeing invokes a RouteSegmentListener bound to this handler. Disagreeing uses the shared
 * CancelOnClickListener.
 */
package app.action;

import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;

import app.reporting.SettingsProvider;
import app.screens.AppContext;
import app.settings.NavigationHost;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.DialogInstance;

/**
 * The Class ReportBugHandler.
 */
public class ReportBugHandler extends ActionHandlerBase {

    /**
     * Holds the same AppContext that was passed to the base constructor.
     */
    public final AppContext appContext2;
    public final NavigationHost screenManager;

    /**
     * Instantiates a new report bug handler.
     *
     * @param appContext the AppContext object
     * @param uri the uri
     */
    public ReportBugHandler(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.appContext2 = appContext;
        this.screenManager = appContext.getSystemPort();
    }

    @Override
    public boolean execute() {
        // The settings object must be a DialogBuilder, or this cast throws ClassCastException.
        final DialogBuilder builder = (DialogBuilder) screenManager.getViewModel(SettingsProvider.class)
                .getSettings();
        builder.messageDescriptor = new ResourceStringDescriptor(R.string.navui_report_a_bug_privacy_agreement_dialog_message);
        builder.positiveText = new ResourceStringDescriptor(R.string.navui_button_agree);
        builder.positiveListener = new RouteSegmentListener(this);
        builder.negativeText = new ResourceStringDescriptor(R.string.navui_button_disagree);
        builder.negativeListener = CancelOnClickListener.INSTANCE;
        ((DialogInstance) builder.build()).show();
        return true;
    }

}
