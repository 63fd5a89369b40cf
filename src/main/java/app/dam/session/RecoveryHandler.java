/*
 * On each successful session load, clears the shared failure counter and, if any failures had been
 * counted, reports a recovery exception with that count.
 */
package app.dam.session;

import java.util.concurrent.atomic.AtomicInteger;

import api.response.SessionData;

import io.reactivex.functions.Consumer;

public final class RecoveryHandler implements Consumer<SessionData> {
    public final DamTokenService service;
    public final AtomicInteger errorCount;

    public RecoveryHandler(DamTokenService service, AtomicInteger errorCount) {
        this.service = service;
        this.errorCount = errorCount;
    }

    @Override
    public void accept(final SessionData sessionData) {
        final DamTokenService service = this.service;
        // getAndSet reads and resets in one step, so a success after 3 counted errors reports 3
        // and the next success reports nothing.
        final int errors = errorCount.getAndSet(0);
        if (errors > 0) {
            service.config.reportException(new DamTokenRecoveredException(errors));
        }
    }
}
