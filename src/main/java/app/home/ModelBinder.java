/*
 * Connects a map model to the map's user-interaction events. The constructor registers a
 * UserInteractionNotifier on the MapInteractionController behind the given RouteCallbacks and
 * tracks a matching remover in disposables, so the inherited execute() undoes the registration.
 */
package app.home;

import com.obsatro.navui.core.Model;

import app.map.listener2.MapKey;
import app.nav.ui.MapInteractionController;
import app.nav.ui.RouteCallbacks;

public class ModelBinder extends ModelPresenterBase<MapKey> {

    /**
     * Keeps the Model type, while the base class stores it only as a ModelWriter.
     */
    public final Model<MapKey> model2;

    public ModelBinder(Model<MapKey> model, RouteCallbacks mapUI) {
        super(model);
        this.model2 = model;

        final UserInteractionNotifier interactionListener = new UserInteractionNotifier(this);
        ((MapInteractionController) mapUI).interactionListeners.add(interactionListener);
        final InteractionListenerRemover interactionListenerRemover =
                new InteractionListenerRemover(mapUI, interactionListener);
        disposables.track(interactionListenerRemover);
    }
}
