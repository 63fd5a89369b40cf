/*
 * Builds a cancelable, non-transient dialog from the SuggestionController's builder, using the
 * three ints and the dismiss listener given at construction. It shows the dialog, then stores it
 * as the owner's pendingPrompt.
 */
package app.maps.ui;

import app.reporting.SuggestionController;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.ui.descriptor.string.ResourceStringDescriptor;

public final class MapLoadRunnable implements Runnable
{
    public final int minZoom;

    public final Dialog.DismissListener requestCallback;

    public final UpdateController owner;

    public final int maxZoom;

    public final int zoomLevel;

    public MapLoadRunnable(
            UpdateController updateController, int zoom, int minZoom, int maxZoom, Dialog.DismissListener dismissListener)
    {
        owner = updateController;
        this.zoomLevel = zoom;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        requestCallback = dismissListener;
    }

    @Override
    public final void run()
    {
        // The builder comes from a SuggestionController service, looked up through the owner's
        // system port each time run is called.
        DialogBuilder builder = owner.appContext.getSystemPort().getService(SuggestionController.class).getSnapshot();
        builder.setMessage(zoomLevel);
        builder.setSecondaryMessageRes(minZoom);
        builder.setCancelable(true);
        builder.setActionButtonText(new ResourceStringDescriptor(maxZoom, new Object[0]));
        builder.setTransientMode(false);
        builder.setOnDismissListener(requestCallback);
        UpdateController updateController = owner;
        Dialog dialog = builder.build();
        dialog.show();
        // Assigned only after show, so pendingPrompt refers to a dialog that is already showing.
        updateController.pendingPrompt = dialog;
    }
}
