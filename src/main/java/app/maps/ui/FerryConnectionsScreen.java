/*
 * Builds the ferry-connections offer from the screen's arguments. The constructor sets the fixed
 * labels and registers three click callbacks. restoreState later refills the two region lists and
 * reads the two intents from the arguments. The add and decline callbacks read those fields only
 * when clicked. Each then hands a region list and both intents to
 * MapDownloadLauncher.downloadWithWarning.
 */
package app.maps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.map.update.Product;
import app.reporting.ScreenHost;
import app.screens.AppContext;
import app.screens.ScreenBase;
import app.text.ClickListener;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.mapappkit.AddFerryConnectionsScreen;
import com.obsatro.navui.mapviewkit.NavAddFerryConnectionsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers to add the regions that ferry connections of the selected regions reach before the
 * download starts. Adding downloads the selected and the suggested regions, declining only the
 * selected ones.
 */
public class FerryConnectionsScreen
        extends ScreenBase<NavAddFerryConnectionsView, NavAddFerryConnectionsView.AddFerryConnectionsProperty>
        implements AddFerryConnectionsScreen {

    public final MapAppContext mapAppContext;
    /**
     * Final and refilled in place by restoreState, so the click callbacks, which hold this screen
     * rather than a copy, see the latest arguments.
     */
    public final List<Product> selectedRegions = new ArrayList<>();
    public final List<Product> suggestedRegions = new ArrayList<>();
    /**
     * Both intents stay null until restoreState finds arguments. They are passed on unchanged to
     * the download launcher.
     */
    public Intent startOfFlowIntent;
    public Intent forwardsTo;

    public FerryConnectionsScreen(final AppContext appContext, final MapAppContext mapAppContext) {
        super(appContext, NavAddFerryConnectionsView.class, NavAddFerryConnectionsView.AddFerryConnectionsProperty.class);
        this.mapAppContext = mapAppContext;

        model3.putStringResource(NavAddFerryConnectionsView.AddFerryConnectionsProperty.TITLE, R.string.navui_ferry_connections_title);
        model3.putStringResource(NavAddFerryConnectionsView.AddFerryConnectionsProperty.TEXT, R.string.navui_ferry_connections_text);
        model3.putStringResource(NavAddFerryConnectionsView.AddFerryConnectionsProperty.POSITIVE_BUTTON_TEXT, R.string.navui_ferry_connections_add);
        model3.putStringResource(NavAddFerryConnectionsView.AddFerryConnectionsProperty.NEGATIVE_BUTTON_TEXT, R.string.navui_button_not_now);
        model3.putStringResource(NavAddFerryConnectionsView.AddFerryConnectionsProperty.LEARN_MORE_TEXT, R.string.navui_learn_more, "");
        model3.addModelCallback(NavAddFerryConnectionsView.AddFerryConnectionsProperty.POSITIVE_BUTTON_CLICK_LISTENER, new ClickListener() {
            @Override
            public void onClick(final View view) {
                // A copy, so appending the suggestions leaves selectedRegions untouched. Selected
                // come first: selected [A] and suggested [B, C] give [A, B, C]. Duplicates are not
                // removed, so a region in both lists is passed twice.
                final List<Product> regions = new ArrayList<>(selectedRegions);
                regions.addAll(suggestedRegions);
                MapDownloadLauncher.downloadWithWarning(FerryConnectionsScreen.this.mapAppContext, regions, startOfFlowIntent, forwardsTo);
            }
        });
        model3.addModelCallback(NavAddFerryConnectionsView.AddFerryConnectionsProperty.NEGATIVE_BUTTON_CLICK_LISTENER, new ClickListener() {
            @Override
            public void onClick(final View view) {
                // Declining passes the live selectedRegions list itself, not a copy.
                MapDownloadLauncher.downloadWithWarning(FerryConnectionsScreen.this.mapAppContext, selectedRegions, startOfFlowIntent, forwardsTo);
            }
        });
        model3.addModelCallback(NavAddFerryConnectionsView.AddFerryConnectionsProperty.LEARN_MORE_CLICK_LISTENER, new FerryLearnMoreClickListener(this));
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        // The base state is restored first; the screen arguments are read only afterwards.
        super.restoreState(savedInstanceState);
        final Bundle arguments = getArguments();
        // Without arguments, the lists and intents keep whatever a previous restore left in them.
        if (arguments == null) {
            return;
        }
        final List<Product> selected = (List<Product>) arguments.getSerializable("navui-ferryconnections-selected");
        final List<Product> suggested = (List<Product>) arguments.getSerializable("navui-ferryconnections-suggested");
        // Cleared before refilling, so a second restore replaces the lists instead of appending to
        // them. A missing key leaves its list empty.
        selectedRegions.clear();
        suggestedRegions.clear();
        if (selected != null) {
            selectedRegions.addAll(selected);
        }
        if (suggested != null) {
            suggestedRegions.addAll(suggested);
        }
        // getParcelable gives null for a missing key, so each intent may be null after a restore.
        startOfFlowIntent = arguments.getParcelable("navui-start-download-flow-intent");
        forwardsTo = arguments.getParcelable("forwardsTo");
    }

    /**
     * The ScreenHost view model is looked up through the host's system port anew on every call.
     */
    public final ScreenHost getScreenHost() {
        return host.getSystemPort().getViewModel(ScreenHost.class);
    }
}
