/*
 * Mirrors the activity's callbacks into a separately owned LifecycleRegistry and gives subclasses
 * four hooks. On the way up, the registry event is sent after the super call and before the hook.
 * On the way down, the hook runs first, then the event, then super. Resume is reported from
 * onResumeFragments rather than onResume, so ON_RESUME and onResuming come after fragments resume.
 */
package com.obsatro.navui.stocksystemport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Base activity that reports its lifecycle through its own {@link LifecycleOwner} and hands the
 * start, resume, pause and stop steps to its subclasses.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Observers given this owner follow the registry above, which this class drives by hand, not
     * the activity's own lifecycle.
     */
    public final LifecycleOwner lifecycleOwner = new LifecycleOwner() {
        @Override
        public final Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        onStarting();
    }

    /**
     * Final, like the other start/resume/pause overrides, so subclasses react only through the
     * hooks.
     */
    @Override
    public final void onStop() {
        onStopping();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onResumeFragments() {
        super.onResumeFragments();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onResuming();
    }

    @Override
    public final void onPause() {
        onPausing();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    public abstract void onStarting();

    public abstract void onResuming();

    public abstract void onPausing();

    public abstract void onStopping();
}
