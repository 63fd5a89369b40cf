/*
 * An Action with start and stop callbacks and with state restore and save through a Bundle.
 */
package app.context;

import android.os.Bundle;

import app.util.Action;

public interface ObservableComponent extends Action {
    void onStart();

    void onStop();

    @Override
    void execute();

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);
}
