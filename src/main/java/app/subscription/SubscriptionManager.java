package app.subscription;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import app.billing.manager.BillingManager;
import app.billing.error.BillingException;
import app.billing.model.SubscriptionDetails;
import app.nav.main.context.AppContext;
import app.reporting.ActivityResultHost;
import app.reporting.Destroyable;
import app.reporting.ScreenHost;
import app.util.CompositeReleasable;

import m0.a.x;

import o0.v.c.k;

/**
 * Handles subscription initiation and publishes subscription changes.
 */
public final class SubscriptionManager implements ActivityResultHost.ResultListener {

    public final AppContext appContext;
    public final ScreenHost screenSystemComponent;
    public final ActivityResultHost activityResultSystemComponent;
    public final BillingManager subscriptionContext;
    public final int activityResultCode;
    public final m0.a.o0.b<Boolean> subscriptionChanged;
    public final CompositeReleasable pendingPurchases;
    public final CompositeReleasable pendingRestores;
    public final SubscriptionEventListener screenCallback;
    public final m0.a.o0.b<Integer> messageSubject;
    public final Handler.Callback messageCallback;
    public final Messenger messenger;

    /**
     * BillingException goes to handleSubscriptionException; any other error is passed on unchanged
     * as a failed result.
     */
    public final <T> x<T> applyErrorHandling(x<T> ifActivityCorrect) {
        x<T> onErrorResumeNext = ifActivityCorrect.q(new m0.a.g0.g() {

            @Override
            public Object h(Object o) {
                Throwable exception = (Throwable) o;
                k.e(exception, "exception");
                if (exception instanceof BillingException) {
                    SubscriptionManager manager = SubscriptionManager.this;
                    manager.handleSubscriptionException((BillingException) exception);
                    throw null;
                }
                m0.a.h0.b.a.h errorSupplier = new m0.a.h0.b.a.h<>(exception);
                return new m0.a.h0.e.f.g<>(errorSupplier);
            }
        });

        k.d(onErrorResumeNext, "this.onErrorResumeNext {\u2026xception)\n        }\n    }");
        return onErrorResumeNext;
    }

    public final x<Boolean> handleSubscriptionException(final BillingException exception) {
        k.e(exception, "exception");
        throw null;
    }

    /**
     * Errors from the purchase flow go through the same handling as every other billing call.
     */
    public final x<Boolean> initiateSubscription(Activity activity, SubscriptionDetails subscriptionDetails) {
        k.e(activity, "activity");
        k.e(subscriptionDetails, "subscriptionDetails");

        final x<Boolean> driver;
        driver = this.subscriptionContext.purchaseSubscription(activity, subscriptionDetails);
        k.d(driver, "subscriptionContext.init\u2026ity, subscriptionDetails)");
        return this.applyErrorHandling(driver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes are ignored; only our own code signals a change.
        if (requestCode == this.activityResultCode) {
            m0.a.o0.b<Boolean> subject = this.subscriptionChanged;
            // -1 is Activity.RESULT_OK, so any other result code publishes false.
            Boolean resultOk = resultCode == -1;
            subject.n(resultOk);
        }

    }

    public SubscriptionManager(AppContext appContext, BillingManager subscriptionContext) {
        k.e(appContext, "appContext");
        k.e(subscriptionContext, "subscriptionContext");
        Destroyable screenComponent = appContext.getSystemPort().getComponent(ScreenHost.class);
        k.d(screenComponent, "appContext.systemPort.ge\u2026temComponent::class.java)");
        Destroyable activityResultComponent = appContext.getSystemPort().getComponent(ActivityResultHost.class);
        k.d(activityResultComponent, "appContext.systemPort.ge\u2026temComponent::class.java)");
        // The request code is read once here, so results are matched against this value for the
        // manager's lifetime.
        int activityResultCode = appContext.getSystemPort().getComponent(ActivityResultHost.class).getRequestCode();
        k.e(appContext, "appContext");
        k.e(screenComponent, "screenSystemComponent");
        k.e(activityResultComponent, "activityResultSystemComponent");
        k.e(subscriptionContext, "subscriptionContext");

        this.appContext = appContext;
        this.screenSystemComponent = (ScreenHost) screenComponent;
        this.activityResultSystemComponent = (ActivityResultHost) activityResultComponent;
        this.subscriptionContext = subscriptionContext;
        this.activityResultCode = activityResultCode;

        // Publish-subscribe pattern interface for updating listeners when subscription changes
        m0.a.o0.b<Boolean> changes = new m0.a.o0.b<>();

        k.d(changes, "PublishSubject.create<Boolean>()");
        this.subscriptionChanged = changes;

        this.pendingPurchases = new CompositeReleasable();
        this.pendingRestores = new CompositeReleasable();

        this.screenCallback = new SubscriptionEventListener(this);

        m0.a.o0.b<Integer> messages = new m0.a.o0.b<>();
        k.d(messages, "PublishSubject.create<Int>()");
        this.messageSubject = messages;

        // Incoming messages are handled on the thread of the Looper the Handler binds to when it
        // is created.
        this.messageCallback = new MessageHandlerCallback(this);
        Handler handler = new Handler(this.messageCallback);

        // The Messenger lets other components deliver message codes into messageSubject.
        this.messenger = new Messenger(handler);
    }
}
