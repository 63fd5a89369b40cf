package app.auth.session;

import api.response.Response;
import app.content.request.ContentManagerModule;
import app.core.model.Content;
import app.screen.NavUtils;
import app.util.Preconditions;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import m0.a.h0.d.m;

/**
 * Loads the contents from the service, keeps those of the requested types that are not app resources,
 * and combines them with a second content source. The results are delivered until the task is cancelled.
 */
public class ContentLoadTask extends ResponseSession<List<Content>, ContentManagerModule> {

    public final EnumSet<Content.ContentType> contentTypes;
    public final io.reactivex.subjects.BehaviorSubject<List<Content>> resultSubject;

    public ContentLoadTask(EnumSet<Content.ContentType> enumSet) {
        this.resultSubject = new io.reactivex.subjects.BehaviorSubject<>();
        // An empty or null type set is rejected at construction, so no load ever starts without
        // any types.
        Preconditions.checkArgument(NavUtils.hasElements(enumSet), "Types cannot be null or empty");
        this.contentTypes = enumSet;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Completing the subject ends the combined stream, which lets the blocking loop in execute
        // return.
        this.resultSubject.onComplete();
    }

    @Override
    public void execute() {
        TypesLoadCallable typesCallable = new TypesLoadCallable(this);
        m0.a.h0.e.f.j serviceSingle = new m0.a.h0.e.f.j<>(typesCallable);
        // The service call is subscribed on this scheduler, off the thread that is blocked waiting
        // for results.
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.b;
        Objects.requireNonNull(scheduler, "scheduler is null");
        io.reactivex.Observable serviceContents = new m0.a.h0.e.f.q<>(serviceSingle, scheduler)
                .l(ResultUnwrapper.INSTANCE)
                .q(ContentTypeFilter.INSTANCE)
                .e(Content.class)
                .q(NotAppResourcePredicate.INSTANCE);
        ContentSource contentSource = new ContentSource(this);
        // The two sources are merged with at most two subscribed at once, and their items are
        // collected into one list before install states are mapped.
        io.reactivex.Observable query = io.reactivex.Observable.fromArray(new io.reactivex.ObservableSource[]{serviceContents, new io.reactivex.internal.operators.observable.ObservableDefer<>(contentSource)})
                .v(io.reactivex.internal.functions.Functions.identity(), false, 2, io.reactivex.Flowable.a_4).K()
                .k(new InstallStateMapper(this)).w();
        io.reactivex.subjects.BehaviorSubject<List<Content>> subject = this.resultSubject;
        Objects.requireNonNull(subject, "other is null");
        io.reactivex.ObservableSource[] sources = {query, subject};
        // Combining with the subject means the stream also ends when cancel completes the subject.
        io.reactivex.Observable combined = new io.reactivex.internal.operators.observable.ObservableAmb<>(sources, null);
        io.reactivex.functions.Consumer onNext = (io.reactivex.functions.Consumer<List>) this::deliverValue;
        ErrorConsumer onError = new ErrorConsumer(this);
        io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        m observer = new m<>(onNext, onError, onComplete, io.reactivex.internal.functions.Functions.emptyConsumer());
        LinkedBlockingQueue queue = new LinkedBlockingQueue<>();
        m0.a.h0.d.g takeSubscriber = new m0.a.h0.d.g<>(queue);
        observer.m(takeSubscriber);
        combined.a(takeSubscriber);
        // Blocks the calling thread and hands each queued event to the observer until the stream ends.
        while (!takeSubscriber.h0()) {
            Object poll = queue.poll();
            if (poll == null) {
                try {
                    poll = queue.take();
                } catch (InterruptedException e) {
                    // On interrupt the subscription is disposed and the interruption is passed to
                    // the error handler before returning.
                    takeSubscriber.i0();
                    observer.g(e);
                    return;
                }
            }
            // The loop stops when the subscriber is disposed, when the termination marker is
            // taken, or when the event handed to the observer was terminal.
            if (takeSubscriber.h0() || poll == m0.a.h0.d.g.t || m0.a.h0.j.f.d(poll, observer)) {
                break;
            }
        }
    }

    /**
     * Holds three groups of contents used by the load flow.
     */
    public static class ContentBundle {
        public final Iterable<Content> first;
        public final Iterable<Content> second;
        public final Iterable<Content> third;

        public ContentBundle(Iterable<Content> first, Iterable<Content> second, Iterable<Content> third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    /**
     * Thrown when the service response is not OK.
     */
    public static class LoadException extends Exception {
        public final Response.ResultCode error;

        public LoadException(Response.ResultCode resultCode) {
            this.error = resultCode;
        }

    }
}
