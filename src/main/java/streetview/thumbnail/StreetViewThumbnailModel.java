/*
 * Holder for the street-view thumbnail model; the constructor rejects a null model.
 */
package streetview.thumbnail;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavStreetViewThumbnailView;

import kotlin.jvm.internal.Intrinsics;

public final class StreetViewThumbnailModel {
    public final Model<NavStreetViewThumbnailView.ThumbnailKey> model;

    public StreetViewThumbnailModel(Model<NavStreetViewThumbnailView.ThumbnailKey> model) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
    }
}
