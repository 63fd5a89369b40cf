package app.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import app.model.ViewManipulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Callers add a keyboard listener with addListener and take it off with removeListener.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftInputControllerTest {
    @Test
    public void addListenerAddsAndRemoveListenerRemoves() {
        final Context context = RuntimeEnvironment.getApplication();
        final SoftInputController controller = new SoftInputController(context, new View(context), null);
        final ViewManipulator.ModeListener listener = enabled -> { };

        controller.addListener(listener);
        assertTrue(controller.listeners.contains(listener));

        controller.removeListener(listener);
        assertFalse(controller.listeners.contains(listener));
    }
}
