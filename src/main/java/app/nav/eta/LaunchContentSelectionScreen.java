/*
 * Reads four values resolved from the action's parameters (content type, flow mode, recommended
 * filter and display mode) and stores them in the public fields. It then builds an intent carrying
 * them as extras and starts it through the ScreenHost view model taken from the system port.
 * Observers are notified only after that start. The startup flow gets four zero animations and the
 * single-top flag. Every other flow gets animations resolved from theme attributes.
 */
package app.nav.eta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ContentSelectionScreen;
import com.obsatro.navui.appkit.action.LaunchContentScreenAction;

import app.core.model.Content.ContentType;
import app.context.FlowType;
import app.screens.AppContext;
import app.action.ObservableRouteAction;
import app.reporting.ScreenHost;
import app.screen.NavUtils;

public class LaunchContentSelectionScreen extends ObservableRouteAction implements LaunchContentScreenAction {

    public ContentType contentType;
    public ContentSelectionScreen.ContentSelectionMode displayMode;
    public FlowType flowMode;
    public ContentSelectionScreen.ContentFilter filterToRecommended;

    public LaunchContentSelectionScreen(AppContext appContext,
            Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        // Exactly four parameters are required. Any other count returns false before a field is
        // set, no intent is started and no observer is notified.
        if (parameters.size() == 4) {
            contentType = LaunchContentScreenAction.contentTypeKey.resolve(parameters).get();
            flowMode = LaunchContentScreenAction.flowModeKey.resolve(parameters).get();
            filterToRecommended = LaunchContentScreenAction.contentScreenModeKey.resolve(parameters).get();
            displayMode = LaunchContentScreenAction.contentScreenDisplayModeKey.resolve(parameters).get();
        } else {
            return false;
        }

        // The intent is identified only by the simple class name of ContentSelectionScreen, with
        // no component set.
        final Intent intent = new Intent(ContentSelectionScreen.class.getSimpleName());
        intent.putExtra("filter-content-to-recommended", filterToRecommended);
        if (flowMode == FlowType.STARTUP_FLOW) {
            // No transition animation in the startup flow.
            int[] customAnim = new int[]{0, 0, 0, 0};
            intent.putExtra("navui-appscreen-custom-animation", customAnim);
            // Only the startup branch adds FLAG_ACTIVITY_SINGLE_TOP.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            final Context context = appContext.getSystemPort().getContext();
            // Order is enter, exit, pop-enter, pop-exit, the same four slots the startup branch
            // fills with zeros. Each id is resolved from a theme attribute against the system
            // port's context.
            int[] customAnim = new int[] {
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_deletePlacesScreenEnterAnim),
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_deletePlacesScreenExitAnim),
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_deletePlacesScreenPopEnterAnim),
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_deletePlacesScreenPopExitAnim)
            };
            intent.putExtra("navui-appscreen-custom-animation", customAnim);
        }
        // These three extras are added after the branch, so both flows carry them.
        intent.putExtra("content-type", contentType);
        intent.putExtra("content-display-mode", displayMode);
        intent.putExtra("flow-mode", flowMode);
        appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
        notifyObservers();
        return true;
    }

}
