/*
 * Dialog shown when an item has no address, offering Cancel or an add-address button. createView
 * builds a cancelable, non-critical dialog with a semitransparent background. It takes the
 * MapIconCache item from saved state on recreation, or from the arguments on first creation;
 * restoreState2 writes the same item back under the same key. This screen listens to both buttons.
 * Positive cancels the task handle and starts the StartAddAddress action with the contacts
 * provider and the item. Negative only cancels.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NoAddressDialog;
import com.obsatro.navui.appkit.action.StartAddAddressAction;

import app.action2.ActionHost;
import app.map.cache.MapIconCache;
import app.reporting.SettingsProvider;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;

public class NoAddressDialogScreen extends BaseDialog implements NoAddressDialog, TaskHandle.TaskProgressListener {

    /**
     * The same key is used in the arguments bundle and in the saved-state bundle, so one value
     * survives recreation.
     */
    private static final String ARG_ITEM = "argument-item";
    /**
     * The item forwarded to the add-address action; it stays null if neither bundle held it.
     */
    public MapIconCache noAddressItem;

    public NoAddressDialogScreen(AppContext appContext) {
        super(appContext);
    }

    @Override
    public TaskHandle createView(Context context, Bundle savedInstanceState) {
        // The settings service's result serves as the dialog builder, and the cast below requires
        // it to be a DialogBuilder.
        TaskMarker builder = appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
        DialogBuilder dialogBuilder = (DialogBuilder) builder;
        dialogBuilder.cancelable = true;
        dialogBuilder.critical = false;
        dialogBuilder.backgroundRes = NavUtils.resolveAttrResourceId(appContext.getSystemPort().getContext(), R.attr.mobile_dialogBackgroundSemitransparent);
        dialogBuilder.setTitle(R.string.mobile_noaddress_title);
        dialogBuilder.setMessage(R.string.mobile_noaddress_text);
        dialogBuilder.setNegativeButton(R.string.navui_button_cancel, this);
        dialogBuilder.setPositiveButton(R.string.mobile_noaddress_add_button, this);
        // On recreation only the saved bundle is consulted: if it lacks the key, the field is left
        // as it is and the arguments are not read.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ARG_ITEM)) {
                noAddressItem = (MapIconCache) savedInstanceState.getSerializable(ARG_ITEM);
            }
        } else {
            noAddressItem = (MapIconCache) getArguments().getSerializable(ARG_ITEM);
        }
        return dialogBuilder.build();
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        // i is a DialogInterface button id; any other id, such as BUTTON_NEUTRAL (-3), throws.
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                // The dialog task is cancelled before the add-address action is resolved and
                // configured.
                taskHandle.cancel();
                ActionHost action = appContext.resolveItem(Uri.parse("action://StartAddAddress"));
                action.setValue(StartAddAddressAction.contactProviderIdKey, "search_provider_contacts");
                action.setValue(StartAddAddressAction.searchItemKey, noAddressItem);
                action.isEnabled();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                taskHandle.cancel();
                break;
            default:
                throw new IllegalArgumentException("Illegal button id.");
        }
    }

    @Override
    public void restoreState2(Bundle bundle) {
        // Stored under ARG_ITEM so that createView can read it back from savedInstanceState.
        bundle.putSerializable(ARG_ITEM, noAddressItem);
    }
}
