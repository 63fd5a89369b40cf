/*
 * Releases the geocoder task when the stream is disposed; RxAndroid runs onDispose on the main
 * thread.
 */
package app.geocode;

import com.obsatro.navui.taskkit.location.GeoCoderTask;

import io.reactivex.android.MainThreadDisposable;

public final class CancelGeoCodeTask extends MainThreadDisposable {
    public final GeoCoderTask task;

    public CancelGeoCodeTask(GeoCoderTask task) {
        this.task = task;
    }

    @Override
    public void onDispose() {
        task.release();
    }
}
