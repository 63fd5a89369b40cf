/*
 * Shared defaults for retrying: a starting attempt count of zero and a filter for which errors are
 * worth retrying.
 */
package app.retry;

import app.request.error.ErrorCode;
import app.screen.util.ScreenUtilKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RetryDefaults {
  public static final int INITIAL_ATTEMPT = 0;

  public static final class NoInternetFilter extends Lambda<Boolean> implements Function1<Throwable, Boolean> {
    public static final NoInternetFilter INSTANCE = new NoInternetFilter();

    @Override
    public Boolean invoke(Throwable throwable) {
      // The filter unwraps the error to its code and accepts only a lost internet connection.
      // Every other code, including any other failure, gives false.
      ErrorCode errorCode = ScreenUtilKt.unwrapError(throwable);
      return errorCode == ErrorCode.NO_INTERNET_CONNECTION;
    }

    public NoInternetFilter() {
      super(1);
    }
  }
}
