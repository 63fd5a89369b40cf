/*
 * Wires RetryErrorHandler and RecoveryHandler to one counter created per apply call, so the
 * failures counted on error are the ones reported on the next success.
 */
package app.dam.session;

import java.util.concurrent.atomic.AtomicInteger;

import api.response.SessionData;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.Single;

/**
 * Reports errors of DAM requests and the recovery from those
 */
public final class RetryTransformer implements SingleTransformer<SessionData, SessionData> {
    public final DamTokenService service;

    public RetryTransformer(DamTokenService service) {
        this.service = service;
    }

    @Override
    public SingleSource<SessionData> apply(final Single<SessionData> upstream) {
        final DamTokenService service = this.service;
        // apply runs once when the chain is assembled, so retries that resubscribe to the composed
        // chain reuse this counter.
        final AtomicInteger errors = new AtomicInteger(0);
        return upstream.doOnError(new RetryErrorHandler(service, errors))
                .doOnSuccess(new RecoveryHandler(service, errors));
    }
}
