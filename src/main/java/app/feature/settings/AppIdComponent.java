/*
 * Requests progress from the VoiceService kit once that service is ready. A non-null string reply
 * is reported under "App ID" to the ReportSink tracker and, when one exists, to the
 * AnalyticsContext as an event. onCreate either requests right away or registers a listener that
 * requests when the service becomes active. Each request and registration has a release action
 * held in the shared CompositeReleasable. That composite runs on a reply, on an error, on
 * deactivation and in onDestroy.
 */
package app.feature.settings;

import app.context.AppContext;
import app.context.ObservableContext;
import app.core.model.VoiceService;
import app.analytics.core.AnalyticsContext;
import app.event.Event2;
import app.properties.StringPairProperty;
import app.request.error.StorageError;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.ReportSink;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches the app id from the content context and reports it to analytics.
 */
public final class AppIdComponent implements Lifecycle {

    public final Lazy contentComponentLazy;

    public final Lazy trackerLazy;

    public final Lazy analyticsContextLazy;

    /**
     * Holds the release actions for the pending request or listener. Calling execute() runs them.
     */
    public final CompositeReleasable callbacks;

    public final ObservableContext.ObservableContextListener contentListener;

    /**
     * Every callback except onCancel runs the release actions. After a cancel they stay pending
     * until deactivation or onDestroy.
     */
    public final VoiceService.Callback2 responseListener;

    public AppIdComponent(AppContext appContext) {
        super();
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Each Lazy runs its supplier only on the first getValue. The tracker and analytics kits
        // are therefore not looked up until a reply arrives.
        this.contentComponentLazy = kotlin.LazyKt.lazy(new ContentComponentSupplier(appContext));
        this.trackerLazy = kotlin.LazyKt.lazy(new AnalyticsTrackerProvider(appContext));
        this.analyticsContextLazy = kotlin.LazyKt.lazy(new AnalyticsSessionSupplier(appContext));
        this.callbacks = new CompositeReleasable();
        this.contentListener = (new ObservableContext.ObservableContextListener() {

            @Override
            public void onInactive() {
                callbacks.execute();
            }

            @Override
            public void onActive() {
                // The service has become ready, so the deferred request goes out now. The returned
                // id goes into a SessionEndAction tracked for release, as in onCreate.
                long progressId = getContentComponent().getProgress(responseListener);
                callbacks.track(new SessionEndAction(progressId, AppIdComponent.this));
            }

        });
        this.responseListener = (new VoiceService.Callback2() {
            @Override
            public void onDone(Object responseJson) {
                String appProperty = (String) responseJson;
                // A null reply reports nothing, but the release below still runs.
                if (appProperty != null) {
                    ((ReportSink) trackerLazy.getValue()).track("App ID", appProperty);
                    AnalyticsContext analyticsContext = (AnalyticsContext) analyticsContextLazy.getValue();
                    if (analyticsContext != null) {
                        analyticsContext.logEvent(Event2.of(new StringPairProperty[] { new StringPairProperty("App ID",
                                appProperty) }));
                    }
                }

                callbacks.execute();
            }

            @Override
            public void onError2(VoiceService.Callback2.ErrorInfo responseError) {
                Intrinsics.checkNotNullParameter(responseError, "responseError");
                if (DebugFlags.ERRORS_ENABLED) {
                    ((StorageError) responseError.getErrorCode()).name();
                }

                callbacks.execute();
            }

            @Override
            public void onCancel() {
            }

        });
    }

    public final VoiceService getContentComponent() {
        return (VoiceService) contentComponentLazy.getValue();
    }


    @Override
    public void onCreate() {
        // The service is cast to ObservableContext to ask whether it is ready. If it is not, the
        // request waits for the listener's onActive.
        ObservableContext contentContext = (ObservableContext) getContentComponent();
        Intrinsics.checkNotNullExpressionValue(contentContext, "contentContext");
        if (contentContext.isReady()) {
            long progressId = this.getContentComponent().getProgress(responseListener);
            this.callbacks.track(new SessionEndAction(progressId, this));
        } else {
            this.getContentComponent().addListener(this.contentListener);
            // The listener removal is tracked so that onDestroy or onInactive undoes the
            // registration, even if the service never became active.
            this.callbacks.track(new Action() {


                @Override
                public final void execute() {
                    getContentComponent().removeListener(contentListener);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        this.callbacks.execute();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

}
