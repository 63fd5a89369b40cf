/*
 * Starts store subscriptions through BillingManager and reports outcomes as events. The
 * constructor looks up the screen and activity-result hosts from the system port and records the
 * host's request code. It also creates two PublishSubjects. subscriptionChanged carries booleans
 * from matching activity results and from the context-start listener. messageSubject carries
 * integer codes from a Handler wrapped in a Messenger. initiateSubscription returns the billing
 * Single with billing errors routed to handleSubscriptionException, while other errors pass
 * through unchanged.
 */
package app.subscription;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import app.billing.manager.BillingManager;
import app.billing.error.BillingException;
import app.billing.model.SubscriptionDetails;
import app.context.AppContext;
import app.reporting.ActivityResultHost;
import app.reporting.Destroyable;
import app.reporting.ScreenHost;
import app.util.CompositeReleasable;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles subscription initiation and publishes subscription changes.
 */
public final class SubscriptionManager implements ActivityResultHost.ResultListener {

    public final AppContext appContext;
    public final ScreenHost screenSystemComponent;
    public final ActivityResultHost activityResultSystemComponent;
    public final BillingManager subscriptionContext;
    /**
     * Request code read from the activity-result host at construction; onActivityResult emits only
     * for results carrying this code.
     */
    public final int activityResultCode;
    /**
     * PublishSubject does not replay, so a subscriber receives only events emitted after it
     * subscribes.
     */
    public final io.reactivex.subjects.PublishSubject<Boolean> subscriptionChanged;
    public final CompositeReleasable pendingPurchases;
    /**
     * Executed by SubscriptionEventListener each time the app context starts.
     */
    public final CompositeReleasable pendingRestores;
    public final SubscriptionEventListener screenCallback;
    public final io.reactivex.subjects.PublishSubject<Integer> messageSubject;
    public final Handler.Callback messageCallback;
    /**
     * Messenger whose Handler feeds each incoming message's what code to messageSubject through
     * messageCallback.
     */
    public final Messenger messenger;

    /**
     * A failure that is not a BillingException resumes as Single.error with the same throwable, so
     * downstream sees the original error. A BillingException goes to handleSubscriptionException
     * instead.
     */
    public final <T> Single<T> applyErrorHandling(Single<T> ifActivityCorrect) {
        Single<T> onErrorResumeNext = ifActivityCorrect.onErrorResumeNext(new io.reactivex.functions.Function() {

            @Override
            public Object apply(Object o) {
                Throwable exception = (Throwable) o;
                Intrinsics.checkNotNullParameter(exception, "exception");
                if (exception instanceof BillingException) {
                    SubscriptionManager manager = SubscriptionManager.this;
                    manager.handleSubscriptionException((BillingException) exception);
                    throw null;
                }
                return io.reactivex.Single.error(exception);
            }
        });

        Intrinsics.checkNotNullExpressionValue(onErrorResumeNext, "this.onErrorResumeNext {\u2026xception)\n        }\n    }");
        return onErrorResumeNext;
    }

    public final Single<Boolean> handleSubscriptionException(final BillingException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        throw null;
    }

    public final Single<Boolean> initiateSubscription(Activity activity, SubscriptionDetails subscriptionDetails) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(subscriptionDetails, "subscriptionDetails");

        final Single<Boolean> driver;
        driver = this.subscriptionContext.purchaseSubscription(activity, subscriptionDetails);
        Intrinsics.checkNotNullExpressionValue(driver, "subscriptionContext.init\u2026ity, subscriptionDetails)");
        return this.applyErrorHandling(driver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with any other request code emit nothing.
        if (requestCode == this.activityResultCode) {
            io.reactivex.subjects.PublishSubject<Boolean> subject = this.subscriptionChanged;
            // -1 is Android's Activity.RESULT_OK, so an OK result emits true and a cancelled
            // result or any other code emits false.
            Boolean resultOk = resultCode == -1;
            subject.onNext(resultOk);
        }

    }

    public SubscriptionManager(AppContext appContext, BillingManager subscriptionContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(subscriptionContext, "subscriptionContext");
        // Components are fetched by class from the system port. ActivityResultHost is looked up
        // twice: once for the field and once for its request code.
        Destroyable screenComponent = appContext.getSystemPort().getComponent(ScreenHost.class);
        Intrinsics.checkNotNullExpressionValue(screenComponent, "appContext.systemPort.ge\u2026temComponent::class.java)");
        Destroyable activityResultComponent = appContext.getSystemPort().getComponent(ActivityResultHost.class);
        Intrinsics.checkNotNullExpressionValue(activityResultComponent, "appContext.systemPort.ge\u2026temComponent::class.java)");
        int activityResultCode = appContext.getSystemPort().getComponent(ActivityResultHost.class).getRequestCode();
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(screenComponent, "screenSystemComponent");
        Intrinsics.checkNotNullParameter(activityResultComponent, "activityResultSystemComponent");
        Intrinsics.checkNotNullParameter(subscriptionContext, "subscriptionContext");

        this.appContext = appContext;
        // getComponent returns Destroyable, so a component of a different runtime type makes these
        // casts throw ClassCastException.
        this.screenSystemComponent = (ScreenHost) screenComponent;
        this.activityResultSystemComponent = (ActivityResultHost) activityResultComponent;
        this.subscriptionContext = subscriptionContext;
        this.activityResultCode = activityResultCode;

        // Publish-subscribe pattern interface for updating listeners when subscription changes
        io.reactivex.subjects.PublishSubject<Boolean> changes = io.reactivex.subjects.PublishSubject.create();

        Intrinsics.checkNotNullExpressionValue(changes, "PublishSubject.create<Boolean>()");
        this.subscriptionChanged = changes;

        this.pendingPurchases = new CompositeReleasable();
        this.pendingRestores = new CompositeReleasable();

        this.screenCallback = new SubscriptionEventListener(this);

        io.reactivex.subjects.PublishSubject<Integer> messages = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(messages, "PublishSubject.create<Int>()");
        this.messageSubject = messages;

        // The callback is created after messageSubject is assigned, because it reads that subject
        // on every message.
        this.messageCallback = new MessageHandlerCallback(this);
        // Handler(Callback) without a Looper binds to the constructing thread's Looper and throws
        // if that thread has none, so the manager must be built on a Looper thread such as the
        // main thread.
        Handler handler = new Handler(this.messageCallback);

        this.messenger = new Messenger(handler);
    }
}
