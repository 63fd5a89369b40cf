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
    public final m0.a.o0.a<List<Content>> resultSubject;

    public ContentLoadTask(EnumSet<Content.ContentType> enumSet) {
        this.resultSubject = new m0.a.o0.a<>();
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
        this.resultSubject.d();
    }

    @Override
    public void execute() {
        TypesLoadCallable typesCallable = new TypesLoadCallable(this);
        m0.a.h0.e.f.j serviceSingle = new m0.a.h0.e.f.j<>(typesCallable);
        // The service call is subscribed on this scheduler, off the thread that is blocked waiting
        // for results.
        m0.a.w scheduler = m0.a.n0.a.b;
        Objects.requireNonNull(scheduler, "scheduler is null");
        m0.a.q serviceContents = new m0.a.h0.e.f.q<>(serviceSingle, scheduler)
                .l(ResultUnwrapper.INSTANCE)
                .q(ContentTypeFilter.INSTANCE)
                .e(Content.class)
                .q(NotAppResourcePredicate.INSTANCE);
        ContentSource contentSource = new ContentSource(this);
        // The two sources are merged with at most two subscribed at once, and their items are
        // collected into one list before install states are mapped.
        m0.a.q query = m0.a.q.w(new m0.a.t[]{serviceContents, new m0.a.h0.e.e.j<>(contentSource)})
                .v(m0.a.h0.b.a.a_4, false, 2, m0.a.g.a_4).K()
                .k(new InstallStateMapper(this)).w();
        m0.a.o0.a<List<Content>> subject = this.resultSubject;
        Objects.requireNonNull(subject, "other is null");
        m0.a.t[] sources = {query, subject};
        // Combining with the subject means the stream also ends when cancel completes the subject.
        m0.a.q combined = new m0.a.h0.e.e.b<>(sources, null);
        m0.a.g0.f onNext = (m0.a.g0.f<List>) this::deliverValue;
        ErrorConsumer onError = new ErrorConsumer(this);
        m0.a.g0.a onComplete = m0.a.h0.b.a.c;
        m observer = new m<>(onNext, onError, onComplete, m0.a.h0.b.a.d_4);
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
