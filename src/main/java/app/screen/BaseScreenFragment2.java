/*
 * Forwards each fragment lifecycle callback to a ScreenController, which owns the actual screen.
 * Setup callbacks call super first and then the controller; teardown callbacks call the controller
 * first and then super. When the host activity is finishing, onPause tears everything down early,
 * and because the controller guards stop, destroyView and destroy with its own flags, the later
 * onStop, onDestroyView and onDestroy calls no longer act on the screen.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.util.DebugFlags;

import kotlin.jvm.functions.Function0;

import ui.lifecycle.Releasable;

public abstract class BaseScreenFragment2 extends Fragment {
    public final ScreenController screenController;

    public BaseScreenFragment2(final ScreenController controller) {
        this.screenController = controller;
    }

    /**
     * AndroidX's onAttach(Context) calls this overload when the host is an Activity, so attach can
     * run twice per attachment; the second ScreenController.attach first hands the current context
     * back with setRoute, then reads it again.
     */
    @Override
    public void onAttach(final @NonNull Activity activity) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        super.onAttach(activity);
        screenController.attach(activity);
    }

    @Override
    public void onAttach(final @NonNull Context context) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        super.onAttach(context);
        screenController.attach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        super.onCreate(savedInstanceState);
        screenController.create(this, savedInstanceState);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(final @NonNull LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The view comes entirely from the controller; the base Fragment view creation is not
        // consulted.
        return screenController.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The screen is destroyed before the framework's own onDestroy runs.
        destroyController();
        super.onDestroy();
        if (DebugFlags.DEBUG_LIST) {
        }
    }

    @Override
    public void onDestroyView() {
        screenController.destroyView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        screenController.detach();
        super.onDetach();
    }

    /**
     * When the activity is finishing, stop, view teardown and destroy happen here; each controller
     * method then clears its flag, so repeating them in onStop, onDestroyView and onDestroy does
     * nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (activity != null && activity.isFinishing()) {
            stopScreen();
            screenController.destroyView();
            destroyController(); //Finish was triggered
        }
    }

    @Override
    public void onStart() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        super.onStart();
        screenController.start();
    }

    @Override
    public void onStop() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Only a started controller is stopped, so a screen already stopped in onPause is left
        // alone.
        if (screenController.isStarted()) {
            stopScreen();
        }
        super.onStop();
    }

    public void destroyController() {
        screenController.destroy();
    }

    @Override
    public String toString() {
        return super.toString() + " - " + screenController;
    }

    /**
     * Passes this fragment so the shared model is kept in this fragment's ViewModel store.
     */
    public final <T extends Releasable> T getSharedModel(final Class<T> modelClass,
                                                         final Function0<? extends T> sharedModelProducer) {
        return screenController.getSharedModel(this, modelClass, sharedModelProducer);
    }

    public void stopScreen() {
        screenController.stopScreen();
    }
}
