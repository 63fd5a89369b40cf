package app.content.install;

import java.util.Objects;

/**
 * Used as a retryWhen-style handler: each throwable on the error flowable is sent through
 * NetworkErrorHandler.
 */
public final class ThrowableFlowableMapper<T, R> implements m0.a.g0.g
{
    public final InitializeBackgroundInstallationHook hook;

    public ThrowableFlowableMapper(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.g
    public Object h(Object obj) {
        m0.a.g it = (m0.a.g) obj;
        o0.v.c.k.e(it, "it");
        InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
        Objects.requireNonNull(initializeBackgroundInstallationHook);
        // When the returned flowable emits, the source is retried, and when it errors, the error
        // ends the whole chain.
        m0.a.g result = it.b(new NetworkErrorHandler<>(initializeBackgroundInstallationHook));
        o0.v.c.k.d(result, "throwableFlowable\n      \u2026          }\n            }");
        return result;
    }
}
