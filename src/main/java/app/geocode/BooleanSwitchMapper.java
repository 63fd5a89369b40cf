package app.geocode;

import app.core.GeoPoint;
import app.core.TaskContext;

import m0.a.g0.g;
import m0.a.h0.e.e.h;

public final class BooleanSwitchMapper implements g {
    public final TaskContext taskContext;
    public final GeoPoint query;
    public final int maxResults;

    public BooleanSwitchMapper(TaskContext taskContext, GeoPoint query, int maxResults) {
        this.taskContext = taskContext;
        this.query = query;
        this.maxResults = maxResults;
    }

    @Override
    public final Object h(Object isConnected) {
        if ((Boolean) isConnected) {
            return new h<>(new GeoCodeSubscriber(taskContext, query, maxResults)).K().w();
        } else {
            return m0.a.h0.e.e.q.a;
        }
    }
}
