/*
 * On each model change, reads the destination type image URI from the arrival panel's model
 * reader. It then asks the view's presenter, cast to IconResolver, for an untinted, standard-size
 * UI drawable, which ArrivalPanelDrawableListener then shows.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

import app.icon.cache.IconResolver;
import app.navview.MarkerStyles;

import java.net.URI;

/**
 * Loads the image assigned to
 * {@link com.obsatro.navui.viewkit.NavArrivalPanelView.ArrivalPanelProperty#DESTINATION_TYPE_IMAGE_URI} when the
 * property changes.
 */
public final class ArrivalPanelImageLoader implements Model.Listener {
    public final SigLargeSizeArrivalPanelView view;

    public ArrivalPanelImageLoader(SigLargeSizeArrivalPanelView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        final URI destinationImageUri = (URI) view.modelReader.getObject(
                NavArrivalPanelView.ArrivalPanelProperty.DESTINATION_TYPE_IMAGE_URI);
        // With no URI set, no request is made and the current image stays. The presenter must
        // implement IconResolver, or the cast throws ClassCastException.
        if (destinationImageUri != null) {
            ((IconResolver) view.presenter).resolveDrawable(view.getContext(), destinationImageUri, MarkerStyles.ColorTint.UNCHANGED,
                    MarkerStyles.IconSize.STANDARD_ICON_SIZE, MarkerStyles.RenderTarget.UI,
                    new ArrivalPanelDrawableListener(view));
        }
    }
}
