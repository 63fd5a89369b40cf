package app.screen;

import app.core.RxSchedulers;
import app.core.TaskContext;
import app.core.TaskContextObservables;
import app.core.country.CountryFallbackMapper;
import app.core.country.CurrentCountryOnSubscribe;
import app.core.request.StringRequestOnSubscribe;
import app.util.CountryCodes;

import io.reactivex.Observable;
import io.reactivex.internal.operators.maybe.MaybeCreate;
import io.reactivex.internal.operators.observable.ObservableCreate;



/**
 * Helpers moved aside from NavUtils: nothing in the program calls them, and the types they name
 * (StringRequestOnSubscribe, RxSchedulers, TaskContextObservables, CurrentCountryOnSubscribe, CountryFallbackMapper) stand
 * nowhere in the tree, so this class stays out of the build until they do.
 */
public final class NavUtilsUnbound {

    private NavUtilsUnbound() {
    }

    public static app.data.Maybe<String> fetchString(TaskContext taskKit) {
        StringRequestOnSubscribe onSubscribe = new StringRequestOnSubscribe<>(taskKit);
        app.data.Maybe maybe = new MaybeCreate<>(onSubscribe).compose(RxSchedulers.APPLY_SCHEDULERS_MAYBE);
        return maybe;
    }

    public static Observable<CountryCodes.CountryCode> observeCurrentCountry(TaskContext taskContext) {
        CurrentCountryOnSubscribe onSubscribe = new CurrentCountryOnSubscribe<>(taskContext);
        ObservableCreate countries = new ObservableCreate<>(onSubscribe);
        Observable observable = TaskContextObservables.observeTaskContextState(taskContext)
                .switchMap(new CountryFallbackMapper<>(countries));
        return observable;
    }
}
