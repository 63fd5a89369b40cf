/*
 * Builds the no-maps dialog in createView from a NavDialogView widget made by the host's view kit.
 * It fills in the title, message and button label, then wires the button to clickListener. On a
 * click, the listener switches the region checker's dialog trigger to SHOW_ON_REQUEST through the
 * map app context. It then forwards to the region list screen.
 */
package app.maps.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.screens.AppContext;
import app.screens.BaseScreen;
import app.text.ClickListener;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.NoMapsInstalledScreen;
import com.obsatro.navui.mapappkit.RegionListScreen;
import com.obsatro.navui.viewkit.NavDialogView;

/**
 * Dialog telling that no map is installed, with one button that opens the region list to download
 * maps.
 */
public class NoMapsScreen extends BaseScreen implements NoMapsInstalledScreen
{
    public final MapAppContext mapAppContext;

    /**
     * Assigned in createView; null before the view is created.
     */
    public NavDialogView dialogView;

    public NoMapsScreen(AppContext context, MapAppContext mapAppContext)
    {
        super(context);
        this.mapAppContext = mapAppContext;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The widget takes its Android context from the container, so createView expects a
        // non-null container.
        final Context context = container.getContext();
        dialogView = host.getViewKit().createWidget(NavDialogView.class, context, null);
        final Model<NavDialogView.DialogAttribute> dialogModel = dialogView.getModel();

        dialogModel.putStringResource(NavDialogView.DialogAttribute.TITLE, R.string.navui_no_maps_installed_title);
        dialogModel.putStringResource(NavDialogView.DialogAttribute.MESSAGE, R.string.navui_no_maps_installed_info);
        dialogModel.putStringResource(NavDialogView.DialogAttribute.POSITIVE_BUTTON_TEXT, R.string.navui_maps_download);
        dialogModel.addModelCallback(NavDialogView.DialogAttribute.POSITIVE_BUTTON_CLICK_LISTENER, clickListener);
        return dialogView.getView();
    }

    /**
     * Initialized with the instance, before createView can register it as the button callback.
     */
    public final ClickListener clickListener = new ClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            // The dialog is not shown again while the user picks regions.
            mapAppContext.setDetectionMode(MapRegionChecker.DialogTrigger.SHOW_ON_REQUEST);
            // The target is named by RegionListScreen's simple class name, and SINGLE_TOP lets an
            // instance already on top be reused.
            final Intent intent = new Intent(RegionListScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            forward(intent);
        }
    };
}
