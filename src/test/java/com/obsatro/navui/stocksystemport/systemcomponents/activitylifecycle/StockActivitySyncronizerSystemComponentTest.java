/*
 * Checks, under Robolectric, that StockActivitySyncronizerSystemComponent keeps two registered
 * panels in step with their owners' lifecycles: when one owner resumes, the other panel is hidden
 * before the resumed one is shown. Each owner is a bare LifecycleOwner whose registry the test
 * drives by hand. Each panel listener writes into one shared log, so the order of callbacks across
 * both panels can be asserted.
 */
package com.obsatro.navui.stocksystemport.systemcomponents.activitylifecycle;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.ui.panel.PanelHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockActivitySyncronizerSystemComponentTest {

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private static PanelHost.PanelListener recorder(final String name, final List<String> log) {
        return new PanelHost.PanelListener() {
            @Override public void onShown() { log.add(name + " shown"); }
            @Override public void onHidden() { log.add(name + " hidden"); }
        };
    }

    @Test
    public void resumedOwnerIsShownAndItsPeerHidden() {
        final List<String> log = new ArrayList<>();
        final StockActivitySyncronizerSystemComponent component = new StockActivitySyncronizerSystemComponent();
        final Owner launcher = new Owner();
        final Owner screen = new Owner();
        component.createPanel(launcher, recorder("launcher", log));
        component.createPanel(screen, recorder("screen", log));
        screen.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        launcher.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        launcher.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Clearing drops whatever the component reported during registration and the create and
        // start steps, so the assertion sees only what the resume causes.
        log.clear();

        launcher.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        assertEquals(Arrays.asList("screen hidden", "launcher shown"), log);
    }
}
