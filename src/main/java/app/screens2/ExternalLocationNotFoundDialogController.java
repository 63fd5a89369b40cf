/*
 * Shows a dialog saying an externally requested location wasn't found and offers to search for it
 * instead. createView adds positive and neutral buttons, and both report to onTaskProgress. The
 * positive path builds an action URI that opens the search screen over the whole map. That URI
 * carries the "mobile-external-query" text when present and a forwardsTo URI back to the home
 * screen with cleared history. It is resolved through the AppContext, the dialog is closed and the
 * resolved item is invoked. The neutral path only closes the dialog.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ExternalLocationNotFoundDialog;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.LaunchScreenAction;

import app.action2.ActionHost;
import app.reporting.SettingsProvider;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;

public class ExternalLocationNotFoundDialogController extends BaseDialog implements ExternalLocationNotFoundDialog, TaskHandle.TaskProgressListener {
    public ExternalLocationNotFoundDialogController(AppContext appContext) {
        super(appContext);
    }

    // -1 is the "search" button, -3 the "don't search" button
    @Override
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        // Neutral (-3) skips to the final cancel. Positive (-1) builds the search action, and any
        // other code returns without closing the dialog.
        if (i != DialogInterface.BUTTON_NEUTRAL) {
            if (i == DialogInterface.BUTTON_POSITIVE) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("action");
                builder.authority(LaunchScreenAction.class.getSimpleName().replace("Action", ""));
                builder.appendPath(SearchScreen.class.getSimpleName());
                builder.appendQueryParameter("navui-search-screen-search-location", SearchScreen.SearchArea.WHOLE_MAP.name());
                Uri.Builder forwardsToBuilder = new Uri.Builder();
                forwardsToBuilder.scheme("action");
                forwardsToBuilder.authority(LaunchScreenAction.class.getSimpleName().replace("Action", ""));
                forwardsToBuilder.appendPath(HomeScreen.class.getSimpleName());
                forwardsToBuilder.appendQueryParameter("history", "clear");
                // The home-screen URI is built first and embedded as the string value of the
                // forwardsTo query parameter, so it stays encoded inside the outer URI.
                builder.appendQueryParameter("forwardsTo", forwardsToBuilder.build().toString());
                String queryText = getArguments().getString("mobile-external-query");
                // Without a query argument the search screen opens with no startup text.
                if (queryText != null) {
                    builder.appendQueryParameter("navui-search-screen-startup-search-text", queryText);
                }
                Uri build = builder.build();
                ActionHost resolveItem = this.appContext.resolveItem(build);
                // The URI is resolved while the dialog is still open; the dialog is then cancelled
                // before isEnabled is called on the resolved item.
                taskHandle.cancel();
                resolveItem.isEnabled();
                return;
            }
            return;
        }
        taskHandle.cancel();
    }

    @Override
    public TaskHandle createView(Context context, Bundle bundle) {
        TaskMarker taskMarker = this.appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
        int backgroundRes = NavUtils.resolveAttrResourceId(context, R.attr.mobile_dialogBackgroundSemitransparent);
        DialogBuilder builder = (DialogBuilder) taskMarker;
        builder.backgroundRes = backgroundRes;
        builder.setTitle(R.string.mobile_external_data_not_found_title);
        builder.setMessage(R.string.mobile_external_data_not_found_text);
        builder.setPositiveButton(R.string.mobile_external_data_not_found_search, this);
        builder.setNeutralButton(R.string.mobile_external_data_not_found_not_search, this);
        return builder.build();
    }
}
