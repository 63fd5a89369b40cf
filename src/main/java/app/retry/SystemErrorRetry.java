/*
 * Retry handler for an RxJava error stream. It maps each error through ThrowableRetryMapper, which
 * turns a no-internet error into a wait for connectivity and passes any other error on as a
 * failure. This fits the retryWhen contract.
 */
package app.retry;

import app.settings.ModelProvider;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SystemErrorRetry implements Function {
  public SystemErrorRetry(ModelProvider systemObservableProvider) {
    int initialAttempt = RetryDefaults.INITIAL_ATTEMPT;
    Function1<Throwable, Boolean> throwableFilter = RetryDefaults.NoInternetFilter.INSTANCE;
    this.systemObservableProvider = systemObservableProvider;
    this.throwableFilter = throwableFilter;
  }

  @Override
  public Object apply(Object o) {
    Flowable throwables = (Flowable) o;
    // flatMap runs one mapping per error. Each mapping either emits a single item to trigger a
    // retry or errors to end the stream.
    return throwables.flatMap(new ThrowableRetryMapper(this));
  }

  public final ModelProvider systemObservableProvider;

  public final Function1<Throwable, Boolean> throwableFilter;
}
