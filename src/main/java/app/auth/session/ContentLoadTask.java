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


/**
 * Loads the contents from the service, keeps those of the requested types that are not app resources,
 * and combines them with a second content source. The results are delivered until the task is cancelled.
 */
public class ContentLoadTask extends ErrorCodeTask<List<Content>, ContentManagerModule> {

    public final EnumSet<Content.ContentType> contentTypes;
    public final io.reactivex.subjects.BehaviorSubject<List<Content>> resultSubject;

    public ContentLoadTask(EnumSet<Content.ContentType> enumSet) {
        this.resultSubject = io.reactivex.subjects.BehaviorSubject.create();
        // An empty or null type set is rejected at construction, so no load ever starts without
        // any types.
        Preconditions.checkArgument(NavUtils.isNotEmpty(enumSet), "Types cannot be null or empty");
        this.contentTypes = enumSet;
    }

    @Override
    public void cancel() {
        // Completing the subject ends the combined stream, which lets the blocking loop in execute
        // return. It comes before the flag, so the service query is disposed before its request can
        // read the flag and answer with a cancelled result that no one would receive.
        this.resultSubject.onComplete();
        super.cancel();
    }

    @Override
    public void execute() {
        TypesLoadCallable typesCallable = new TypesLoadCallable(this);
        io.reactivex.Single serviceSingle = io.reactivex.Single.fromCallable(typesCallable);
        // The service call is subscribed on this scheduler, off the thread that is blocked waiting
        // for results.
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        io.reactivex.Observable serviceContents = serviceSingle.subscribeOn(scheduler)
                .flatMapObservable(ResultUnwrapper.INSTANCE)
                .filter(ContentTypeFilter.INSTANCE)
                .cast(Content.class)
                .filter(NotAppResourcePredicate.INSTANCE);
        SessionCallable contentSource = new SessionCallable(this);
        // The two sources are merged with at most two subscribed at once, and their items are
        // collected into one list before install states are mapped.
        io.reactivex.Observable query = io.reactivex.Observable.fromArray(new io.reactivex.ObservableSource[]{serviceContents, new io.reactivex.internal.operators.observable.ObservableDefer<>(contentSource)})
                .flatMap((io.reactivex.functions.Function) io.reactivex.internal.functions.Functions.identity(), false, 2, io.reactivex.Flowable.bufferSize()).toList()
                .flatMap(new InstallStateMapper(this)).toObservable();
        io.reactivex.subjects.BehaviorSubject<List<Content>> subject = this.resultSubject;
        Objects.requireNonNull(subject, "other is null");
        io.reactivex.ObservableSource[] sources = {query, subject};
        // Combining with the subject means the stream also ends when cancel completes the subject.
        io.reactivex.Observable combined = new io.reactivex.internal.operators.observable.ObservableAmb<>(sources, null);
        io.reactivex.functions.Consumer onNext = (io.reactivex.functions.Consumer<List>) this::deliverValue;
        AuthErrorConsumer onError = new AuthErrorConsumer(this);
        io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        // Blocks the calling thread and hands each event to the callbacks until the stream ends.
        combined.blockingSubscribe(onNext, onError, onComplete);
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
