package app.geocode;

import com.obsatro.navui.taskkit.location.GeoCoderTask;

import m0.a.d0.a;

public final class CancelGeoCodeTask extends a {
    public final GeoCoderTask task;

    public CancelGeoCodeTask(GeoCoderTask task) {
        this.task = task;
    }

    @Override
    public void a() {
        task.release();
    }
}
