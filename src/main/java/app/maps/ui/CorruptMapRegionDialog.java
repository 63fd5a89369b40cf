/*
 * Shows a one-button dialog for the map regions passed in the screen arguments. restoreState fills
 * the region list and rejects an empty one. createView builds the dialog and wires its positive
 * button to clickListener. A click either hands the regions to a DownloadProgressCallback or asks
 * the presenter to install them. addOption hides the map and back buttons while this screen is
 * shown.
 */
package app.maps.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.a.a.route.viewstate.ViewState;
import app.map.update.Product;
import app.data.Maybe;
import app.screens.AppContext;
import app.screens.BaseScreen;
import route.overview.ButtonModes;
import app.text.ClickListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.CorruptMapRegionScreen;
import com.obsatro.navui.viewkit.NavDialogView;

import java.util.ArrayList;
import java.util.List;

public class CorruptMapRegionDialog extends BaseScreen implements CorruptMapRegionScreen
{
    public final MapAppContext presenter;

    public NavDialogView dialogView;
    /**
     * Filled only by restoreState, which appends to it rather than replacing it; clickListener
     * reads it when the button is pressed.
     */
    public final List<Product> regions = new ArrayList<>();

    public Model<NavDialogView.DialogAttribute> dialogModel;

    public CorruptMapRegionDialog(AppContext context, MapAppContext presenter)
    {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final Context context = container.getContext();
        dialogView = host.getViewKit().createWidget(NavDialogView.class, context, null);
        dialogModel = dialogView.getModel();

        dialogModel.putStringResource(NavDialogView.DialogAttribute.MESSAGE, R.string.navui_map_region_corruption_label);
        dialogModel.putStringResource(NavDialogView.DialogAttribute.POSITIVE_BUTTON_TEXT, R.string.navui_map_region_corruption_button);
        // The listener field is set by its initializer at construction, so it is already non-null
        // when the view is created.
        dialogModel.addModelCallback(NavDialogView.DialogAttribute.POSITIVE_BUTTON_CLICK_LISTENER, clickListener);

        // Recorded on every view creation, and only while analytics logging is on.
        if (ActionStats.loggingEnabled)
            ActionStats.recordEvent(AnalyticsEvent.CORRUPT_MAP_REGIONSCREEN_SHOWN);

        return dialogView.getView();
    }

    @Override
    public void restoreState(final Bundle savedInstanceState)
    {
        super.restoreState(savedInstanceState);
        final Bundle bundle = getArguments();
        final List<Product> selectedRegions;
        if (bundle != null && bundle.containsKey("CORRUPT_MAP_REGIONS"))
        {
            selectedRegions = (List<Product>) bundle.getSerializable("CORRUPT_MAP_REGIONS");
            if (selectedRegions != null)
                regions.addAll(selectedRegions);
        }
        // Fails fast when the arguments had no key, a null list or an empty list, so the click
        // handler never runs with no regions.
        if (regions.isEmpty())
            throw new IllegalArgumentException("CorruptMapRegionScreen displayed but without any MapRegion objects set");
    }

    @Override
    public void addOption(final ViewState option)
    {
        // The option must be a ButtonModes instance; any other ViewState subtype throws
        // ClassCastException here.
        ButtonModes buttonModes = (ButtonModes) option;
        buttonModes.mapButtonMode = ViewState.State.GONE;
        buttonModes.backButtonMode = ViewState.State.GONE;
    }

    public final ClickListener clickListener = new ClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            if (DebugFlags.TRACE)
            {
                String message = "mClickListener.onClick(" + view + ")";
            }

            // If at least one region passes NotDownloadedFilter, the whole list goes to a
            // DownloadProgressCallback through Maybe.peek on the global controller; otherwise the
            // presenter installs every region directly. Both paths pass false.
            if (kotlin.collections.CollectionsKt.any(regions, NotDownloadedFilter.INSTANCE))
                Maybe.of(presenter.globalController).peek(new DownloadProgressCallback(regions, false));
            else
                presenter.installRegions(regions, false);
        }
    };
}
