/*
 * Maps a fetched ResultValue into a ServiceToken that carries the provider's name, the result's
 * value and a fixed type tag; one mapper is built for each authorize call.
 */
package app.auth.oauth;

import app.auth.ServiceProvider;
import app.auth.provider.ServiceToken;
import app.search.model.ResultValue;
import app.search.model.ValueSource;
import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;
import io.reactivex.functions.Function;

public final class ProviderTokenMapper implements Function<ResultValue, SignOnTokensTask.SignOnToken> {
    public final ServiceProvider provider;

    public ProviderTokenMapper(ServiceProvider provider) {
        this.provider = provider;
    }

    @Override public final SignOnTokensTask.SignOnToken apply(ResultValue resultValue) {
        ValueSource source = resultValue;
        // The value is cast to String, so a value of any other type throws ClassCastException.
        return new ServiceToken(provider.getName(), (String) source.getValue(), "tomtom_v2");
    }
}
