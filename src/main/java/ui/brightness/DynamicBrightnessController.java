/*
 * Brightens the screen for a transition and returns an Action that puts the original level and
 * mode back. When enabled, the first request reads both settings, writes a raised manual level and
 * records a Session holding the originals. While that session is current, a further request only
 * replaces it with a new Session carrying the same originals, so the settings are not read again.
 * Only the current session restores, and it then clears itself.
 */
package ui.brightness;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import app.transition.TransitionFactory;
import ui.brightness.BrightnessSettings.Brightness;
import app.util.Action;
import app.util.CompositeReleasable;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicBrightnessController implements TransitionFactory {
    /**
     * Set and cleared by VisualCuePresenter start and stop; while false, every request gets
     * NoopSession.
     */
    public boolean enabled;
    public Session currentSession;
    public final CompositeReleasable sessionChannel = new CompositeReleasable();
    public final BrightnessSettings settings = new BrightnessSettings();

    public final class Session implements Action {
        public final ContentResolver resolver;
        public final Brightness originalBrightness;

        public Session(ContentResolver contentResolver, Brightness originalBrightness) {
            Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
            Intrinsics.checkNotNullParameter(originalBrightness, "originalBrightness");
            this.resolver = contentResolver;
            this.originalBrightness = originalBrightness;
        }

        @Override
        public void execute() {
            // areEqual falls back to identity because Session does not override equals, so a
            // superseded session does nothing when executed.
            if (Intrinsics.areEqual(DynamicBrightnessController.this.currentSession, this)) {
                DynamicBrightnessController.this.settings.applyBrightness(this.resolver, this.originalBrightness);
                DynamicBrightnessController.this.currentSession = null;
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public Action createTransition(Context context, float amount) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!this.enabled) {
            return NoopSession.INSTANCE;
        }
        Session current = this.currentSession;
        if (current != null) {
            // A later request does not raise brightness again; the screen keeps its present level,
            // and the older session stops restoring.
            Session newSession = new Session(current.resolver, current.originalBrightness);
            this.currentSession = newSession;
            return newSession;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
        Brightness originalBrightness;
        try {
            // SettingNotFoundException is raised here if either setting is absent.
            originalBrightness = new Brightness(Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS), Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        } catch (Settings.SettingNotFoundException e) {
            // The interface does not declare the checked exception, so it is passed on unchanged
            throw rethrowUnchecked(e);
        }
        // Adds a share of the full 0..255 scale and caps at 255; from 100 with amount 0.5 this
        // gives 227, and the manual mode turns automatic brightness off.
        Brightness brighterBrightness = new Brightness(Math.min(255, (int) (255 * amount + originalBrightness.brightness)), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // The write happens before the session is recorded, so a failed write leaves
        // currentSession null.
        this.settings.applyBrightness(contentResolver, brighterBrightness);
        Session newSession = new Session(contentResolver, originalBrightness);
        this.currentSession = newSession;
        return newSession;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
