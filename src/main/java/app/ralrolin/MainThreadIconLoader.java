/*
 * Label loader that builds shields from theme styles, not downloaded icons, and delivers the
 * result through a Handler. Whatever the input, the callback runs later on the handler's thread:
 * with an empty list when any request has no shield type, or otherwise with one ShieldLabel per
 * request from IconBatchTask.
 */
package app.ralrolin;

import android.content.Context;
import android.os.Handler;

import d.a.a.q0.functional.Lists;
import app.prilaria.PrilaRiaDisplayDataRequest;
import app.prilaria.PrilaRiaLabelLoader;
import app.prilaria.PrilaRiaLabelLoader.LabelsCallback;

import java.util.List;

public class MainThreadIconLoader implements PrilaRiaLabelLoader {
    public final Context context;
    public final Handler handler;

    public MainThreadIconLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void loadLabels(List<PrilaRiaDisplayDataRequest> requests, LabelsCallback callback) {
        // The check keeps ShieldConverter's null-type IllegalArgumentException from ever being
        // reached.
        if(Lists.anyMatch(requests, MissingTypePredicate.INSTANCE) == true) {
            handler.post(new EmptyCallbackTask(callback));
            return;
        }
        handler.post(new IconBatchTask(this, callback, requests));
    }
}
