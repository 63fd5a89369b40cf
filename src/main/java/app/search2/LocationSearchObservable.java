/*
 * Wraps one text location search as an RxJava Observable of PlaceResult. Subscribing on the main
 * thread with an active TaskContext builds a low-importance query for the fixed search types,
 * registers a LocationSearchListener, starts searchAround and hands that listener to the observer
 * as its Disposable. The listener forwards batch results, completes on the first status callback
 * and fails on a search error. On disposal it unregisters, releases the task and cancels the
 * search.
 */
package app.search2;

import android.os.Looper;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.screen.NavUtils;
import app.core.GeoCoderException;
import app.core.TaskContext;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.geocode.OfflineAwareObserver;
import app.search.model2.SearchQuery2;

import java.util.EnumSet;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LocationSearchObservable extends Observable<PlaceResult> {

  public final TaskContext taskKit;
  /**
   * Read only when a subscription starts, so each subscribe searches for the value current at that
   * moment.
   */
  public String query;

  public static final EnumSet<LocationSearchTask.SearchType>
      SEARCH_TYPES = EnumSet.of(LocationSearchTask.SearchType.SEARCH_ADDRESSES,
      LocationSearchTask.SearchType.SEARCH_CITIES,
      LocationSearchTask.SearchType.SEARCH_WHOLE_MAP);

  public LocationSearchObservable(TaskContext taskKit, String query) {
    this.query = query;
    this.taskKit = taskKit;
  }

  /**
   * If either precondition fails, the observer gets an empty disposable and then an error, since
   * RxJava requires onSubscribe before any other signal; no search is started in that case.
   */
  @Override public void subscribeActual(Observer<? super PlaceResult> observer) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      observer.onSubscribe(NavUtils.createEmptyDisposable());
      observer.onError(
          new IllegalStateException("Expected to be called on the main thread but was " + Thread
              .currentThread()
              .getName()));
    } else {

      if (!taskKit.isActive()) {
        observer.onSubscribe(NavUtils.createEmptyDisposable());
        observer.onError(new GeoCoderException("Cannot subscribe when TaskKit is not ready"));
      } else {
        LocationSearchTask locationSearchTask = taskKit.getService(LocationSearchTask.class);

        LocationSearchListener locationSearchListener =
            new LocationSearchListener(observer, taskKit, locationSearchTask);

        RouteRequest.Marker2 builder = locationSearchTask.newSearchBuilder();
        // The builder from newSearchBuilder is cast so its fields can be set directly; any other
        // builder type throws ClassCastException.
        SearchQuery2.SearchQueryBuilder queryBuilder = (SearchQuery2.SearchQueryBuilder) builder;
        queryBuilder.searchString = query;
        queryBuilder.searchTypes = SEARCH_TYPES;
        queryBuilder.importance = RouteRequest.Importance.LOW;
        RouteRequest searchQuery = queryBuilder.build();

        // First register our listener with TaskKit.
        taskKit.addListener(locationSearchListener);

        // Actually request the search.
        LocationSearchTask.SearchHandle searchHandle =
            locationSearchTask.searchAround(searchQuery, locationSearchListener);
        // Now put the handle in the listener which will manage it from here.
        locationSearchListener.pendingSearch = searchHandle;

        // The observer gets the listener as its Disposable only now, after the handle is stored,
        // so disposing it can cancel the running search.
        observer.onSubscribe(locationSearchListener);
      }
    }
  }

  public static class LocationSearchListener extends OfflineAwareObserver
      implements LocationSearchTask.BatchSearchListener {

    public final LocationSearchTask task;
    public final Observer<? super PlaceResult> observer2;
    public LocationSearchTask.SearchHandle pendingSearch;

    public LocationSearchListener(Observer<? super PlaceResult> observer,
        TaskContext taskKit, LocationSearchTask locationSearchTask) {
      super(observer, taskKit);
      observer2 = observer;
      task = locationSearchTask;
    }

    /**
     * Unregisters from the task context inherited from the base class, releases the search task,
     * then cancels any stored search; nulling the handle keeps a repeated call from cancelling
     * twice.
     */
    @Override protected void onDispose() {
      taskContext.removeListener(this);
      task.release();
      if (pendingSearch != null) {
        pendingSearch.cancel();
        pendingSearch = null;
      }
    }

    /**
     * Each place in a batch becomes one onNext, in list order. An empty list emits nothing, and
     * batches arriving after disposal are dropped.
     */
    @Override public void onBatchResults(RouteRequest routeRequest, List<PlaceResult> places) {
      if (!isDisposed()) {
        for (PlaceResult place : places) {
          observer2.onNext(place);
        }
      }
    }

    @Override public void onMatch(RouteRequest routeRequest, LocationSearchTask.MatchResult matchResult, String s,
        PlaceResult place2) {
    }

    /**
     * Any status, whatever its count or value, ends the stream with onComplete and then dispose,
     * so later batches or errors see isDisposed and are ignored.
     */
    @Override
    public void onStatus(RouteRequest searchQuery, int count,
        LocationSearchTask.SearchStatus searchStatus) {
      if (!isDisposed()) {
        observer2.onComplete();
        dispose();
      }
    }

    /**
     * The error is passed to the observer as a GeoCoderException, then the listener finishes.
     */
    @Override public void onError(RouteRequest searchQuery, LocationSearchTask.SearchError error) {
      if (!isDisposed()) {
        observer2.onError(new GeoCoderException("Location search failed: " + error));
        dispose();
      }
    }
  }

}
