/*
 * Map list screen whose blocking behaviour comes from one boolean in its argument bundle: isActive
 * reports that flag, and addOption uses it to hide the map and back buttons in the view state.
 */
package app.screens;

import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MapListScreen;

import d.a.a.route.viewstate.ViewState;
import route.overview.ButtonModes;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;

/**
 * Map list screen that hides the map and back buttons when it is
 * started in blocking mode.
 */
public class BlockingMapListScreen extends MapListScreen2 implements MapListScreen {

    public BlockingMapListScreen(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public StringDescriptor getListTitle() {
        final boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        return new ResourceStringDescriptor(R.string.navui_changemap_title);
    }

    @Override
    public void addOption(ViewState state) {
        Bundle args = this.getArguments();
        // A missing key reads as false, so screens opened without the flag keep both buttons.
        if (args.getBoolean("navui-maplistscreen-blocking-mode", false)) {
            ButtonModes buttons = (ButtonModes) state;

            // The cast requires the passed view state to be a ButtonModes; any other type throws
            // ClassCastException.
            buttons.mapButtonMode = buttons.backButtonMode = ViewState.State.GONE;
        }
    }

    @Override
    public boolean isActive() {
        final Bundle args = this.getArguments();
        return args.getBoolean("navui-maplistscreen-blocking-mode", false);
    }
}
