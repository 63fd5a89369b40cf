/*
 * An Extension that is attached to and detached from an AppContext and gets initialize, start,
 * stop and destroy callbacks.
 */
package app.context;

import android.content.Context;
import android.os.Bundle;

import app.model.Extension;

public interface ScreenHost extends Extension {

    void attach(AppContext appContext);

    void initialize(Context context, Bundle savedInstanceState);

    void detach(AppContext appContext);

    void onStart();

    void onStop();

    void onDestroy();
}
