package app.navview;

import com.obsatro.navui.core.Model;

/**
 * Told when the user acts on the route preview bar.
 */
public interface RoutePreviewInteractionListener extends Model.Callback2 {
    /**
     * The cancel button of the route preview was clicked.
     */
    void onEvent();
}
