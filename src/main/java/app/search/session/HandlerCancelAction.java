/*
 * Stateless, shared consumer that stops a NetworkRetryMonitor's pending retries and resets its
 * retry counter.
 */
package app.search.session;

import android.os.Handler;

import app.data.ValueConsumer;

public final class HandlerCancelAction implements ValueConsumer {
    public static final HandlerCancelAction INSTANCE = new HandlerCancelAction();

    @Override
    public final void accept(Object obj) {
        NetworkRetryMonitor networkRetryMonitor = (NetworkRetryMonitor) obj;
        // Resetting to zero lets the next reconnect use the full budget of three retries in
        // scheduleRetry.
        networkRetryMonitor.retryCount = 0;
        Handler handler = networkRetryMonitor.handler;
        int handlerToken = NetworkStatus.handlerToken;
        // A null token removes every pending callback and message on this handler, including a
        // delayed search retry.
        handler.removeCallbacksAndMessages(null);
    }
}
