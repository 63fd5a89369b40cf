/*
 * Maps each MapPlace to a Single that stores the place through the location storage service of the
 * owner's task context, with the shared StateTransformer composed onto it.
 * SuggestionAcceptClickListener uses it as the flatMapSingle step when it saves the places of an
 * accepted trip.
 */
package app.search.screen;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.StateTransformer;
import app.core.TaskContext;
import app.geo.model.MapPlace;
import app.search3.LocationStorageObservable;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

public final class LocationSaveMapper implements Function {
    public final SuggestionConfirmationScreen owner;

    @Override
    public final Object apply(Object value) {
        SuggestionConfirmationScreen screen = this.owner;
        MapPlace place = (MapPlace) value;
        TaskContext taskContext = screen.appContext.getTaskContext();
        // The service is looked up again for every place mapped rather than held across calls.
        LocationStorageTask task = taskContext.getService(LocationStorageTask.class);
        Single single = new SingleCreate<>(new LocationStorageObservable(task, place))
                .compose(StateTransformer.INSTANCE);
        return single;
    }

    public LocationSaveMapper(SuggestionConfirmationScreen suggestionConfirmationScreen) {
        this.owner = suggestionConfirmationScreen;
    }
}
