/*
 * Counts and reports each failed session load whose error unwraps to a request error code,
 * skipping failures that carry no code and those caused by a missing internet connection.
 */
package app.dam.session;

import java.util.concurrent.atomic.AtomicInteger;

import app.request.error.ErrorCode;
import app.screen.util.ScreenUtilKt;

import io.reactivex.functions.Consumer;

/**
 * Reports the error as an exception
 */
public final class RetryErrorHandler implements Consumer<Throwable> {
    public final DamTokenService service;
    public final AtomicInteger errorCount;

    public RetryErrorHandler(DamTokenService service, AtomicInteger errorCount) {
        this.service = service;
        this.errorCount = errorCount;
    }

    @Override
    public void accept(final Throwable throwable) {
        final DamTokenService service = this.service;
        final AtomicInteger errorCount = this.errorCount;
        final ErrorCode errorCode = ScreenUtilKt.unwrapError(throwable);
        // Skipped errors leave the counter unchanged, so a success that follows only connection
        // failures reports no recovery.
        if (errorCode != null && errorCode != ErrorCode.NO_INTERNET_CONNECTION) {
            errorCount.incrementAndGet();
            service.config.reportException(new DamTokenException(errorCode));
        }
    }
}
