/*
 * Opens the store track screen single-top with a track name and a StopTrackRecording action URI,
 * so that screen can finish the recording under that name. The name is the current time as display
 * text, or the default track name string when that text is empty; execute always returns true.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.StoreTrackScreen;
import com.obsatro.navui.appkit.action.StopTrackRecordingAction;

import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.screens.SearchParams;
import app.action2.ActionHost;
import app.util.DebugFlags;
import app.ui.descriptor.string.FakeStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Action used to start the store track screen.
 */
public class StopTrackRecordingHandler extends ActionHandlerBase implements ActionHost {

    public StopTrackRecordingHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
    }

    @Override
    public boolean execute() {
        final boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        final boolean result;
        // Launch Store Track Screen
        final Intent intent = new Intent(StoreTrackScreen.class.getSimpleName());
        result = true;

        // The millisecond clock is cut to whole seconds by integer division before it is
        // formatted, so 2,500 ms gives 2.
        final StringDescriptor time = NavTextUtils.getTimeDisplay(System.currentTimeMillis() / 1000);
        final Context ctx = appContext.getNavigationHost().getContext();
        // The cast assumes getTimeDisplay returns a FakeStringDescriptor; any other type would
        // throw here.
        final FakeStringDescriptor fakeDescriptor = (FakeStringDescriptor) time;
        String trackName = fakeDescriptor.resolve(ctx);

        final SearchParams params = new SearchParams();
        if (TextUtils.isEmpty(trackName)) {
            // An empty time text, including null, falls back to the localized default track name.
            trackName = appContext.getNavigationHost().getContext().getString(R.string.navui_track_default_name);
        }

        params.params.put(StopTrackRecordingAction.trackNameKey, trackName);

        //set track name in intent
        intent.putExtra("navui-appscreen-auto-action-params", params);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        //set uri in Intent
        intent.putExtra("navui-appscreen-auto-action", Uri.parse("action://StopTrackRecording?name=" + Uri.encode(trackName)));
        // The name is also encoded into the URI's name query, so spaces or symbols cannot break
        // the URI; because the intent is single-top, launchIntent leaves its forwarding extras as
        // they are.
        launchIntent(intent);
        return result;
    }

}
