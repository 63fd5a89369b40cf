/*
 * Builds a dialog telling the user the app is outdated, with a button that opens the app's store
 * page. The flow mode decides whether an OK button that calls refresh is added, and what isActive
 * does. It comes from the "flow-mode" argument when present and otherwise stays at SETTINGS_FLOW.
 * createView must run before any button is clicked, because it stores the container's context that
 * the store-link listener reads.
 */
package app.screens2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppExitDialog;
import com.obsatro.navui.appkit.AppOutdatedScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavDialogView;

import app.text.ClickListener;
import app.context.FlowType;
import d.a.a.route.viewstate.ViewState;
import app.screens.AppContext;
import route.overview.ButtonModes;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

/**
 * The dialog to inform the user your application is outdated.
 */
public class AppOutdatedDialog extends BaseUaScreen implements AppOutdatedScreen {
    /**
     * Defaults to the settings flow; createView overwrites it only when the arguments carry a
     * "flow-mode" entry.
     */
    public app.context.FlowType flowMode = FlowType.SETTINGS_FLOW;
    /**
     * Null until createView assigns the container's context; the store-button listener reads it at
     * click time.
     */
    public Context context;

    public AppOutdatedDialog(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void addOption(ViewState options) {
        // The options passed in must be ButtonModes, otherwise the cast throws; both the back and
        // the map buttons are hidden for this screen.
        ButtonModes buttonsOptions = (ButtonModes) options;
        buttonsOptions.backButtonMode = ViewState.State.GONE;
        buttonsOptions.mapButtonMode = ViewState.State.GONE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        context = container.getContext();
        NavDialogView dialogView = host.getTrafficPort().createWidget(NavDialogView.class, context, null);
        Model dialogModel = dialogView.getModel();

        // Read before the buttons are configured, because the negative-button branch below depends
        // on the resulting mode.
        if (getArguments() != null && getArguments().containsKey("flow-mode")) {
            flowMode = (app.context.FlowType) getArguments().getSerializable("flow-mode");
        }

        ThemeAttributeResolver tar = ThemeAttributeResolverImpl.create(context);
        dialogModel.putStringResource(NavDialogView.DialogAttribute.TITLE,
            tar.resolveAttribute(R.attr.mobile_app_outdated_title));
        dialogModel.putStringResource(NavDialogView.DialogAttribute.MESSAGE,
            tar.resolveAttribute(R.attr.mobile_app_outdated_message));

        dialogModel.putStringResource(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_TEXT,
            tar.resolveAttribute(R.attr.mobile_app_outdated_open_store));
        dialogModel.addModelCallback(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER, new ClickListener() {
            @Override
            public void onClick(View view) {
                // The URI is the market details prefix followed by this app's own package name, so
                // it always points at the running app's listing.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // If no installed activity handles the URI, the exception is swallowed and the
                    // dialog stays as it is.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles store links; the dialog stays open.
                }
            }
        });

        // Only the settings flow gets an OK button; in any other flow the dialog offers just the
        // store button.
        if (flowMode == FlowType.SETTINGS_FLOW) {
            dialogModel.putStringResource(NavDialogView.DialogAttribute.NEGATIVE_BUTTON_TEXT,
                tar.resolveAttribute(R.attr.mobile_button_ok));
            dialogModel.addModelCallback(NavDialogView.DialogAttribute.NEGATIVE_BUTTON_CLICK_LISTENER,
                new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        refresh();
                    }
                });
        }

        return dialogView.getView();
    }

    @Override
    public boolean isActive() {
        // In the startup flow it opens the app-exit dialog screen through the task context bus
        // instead of refreshing; in every other flow it calls refresh. Both branches return true.
        if (flowMode == FlowType.STARTUP_FLOW) {
            Intent intent = new Intent(AppExitDialog.class.getSimpleName());
            intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
            getTaskContextBus().startIntent(intent);
        } else {
            refresh();
        }
        return true;
    }
}
