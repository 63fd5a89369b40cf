package app.context;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewLifecycle {


    /**
     * @param inflater the layout inflater.
     * @param container the container.
     * @param savedInstanceState the saved state.
     * @return the view tree.
     */
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called after createView; restoreState gets the same saved Bundle.
     */
    void execute();

    void restoreState(Bundle savedInstanceState);

    void onStart();

    void onResume2();

    void onDestroy();
}
