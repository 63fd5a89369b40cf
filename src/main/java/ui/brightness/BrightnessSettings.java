/*
 * Models a screen brightness level paired with a brightness mode and writes both into the system
 * settings through a ContentResolver. DynamicBrightnessController builds Brightness values from
 * the current settings and passes them back here to raise or restore the screen.
 */
package ui.brightness;

import android.content.ContentResolver;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

public final class BrightnessSettings {

    public static final class Brightness {
        public final int brightness;
        public final int brightnessMode;

        /**
         * Only the mode is checked; the level is accepted as given.
         */
        public Brightness(int brightness, int brightnessMode) {
            this.brightness = brightness;
            this.brightnessMode = brightnessMode;
            boolean validMode = false;
            if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL || brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                validMode = true;
            }
            // Any other mode throws here, so a stored mode other than manual or automatic fails at
            // read time, not at write time.
            if (!validMode) {
                throw new IllegalStateException("Brightness mode must be manual or automatic".toString());
            }
        }

        @Override
        public boolean equals(Object obj) {
            // Two instances are equal when both level and mode match; an instance always equals
            // itself.
            if (this != obj) {
                if (obj instanceof Brightness) {
                    Brightness other = (Brightness) obj;
                    if (!(this.brightness == other.brightness && this.brightnessMode == other.brightnessMode)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two fields by multiplying the level by 31 and adding the mode; level
            // 100 with mode 1 gives 3101.
            return (this.brightness * 31) + this.brightnessMode;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Brightness(brightness=");
            builder.append(this.brightness);
            builder.append(", brightnessMode=");
            builder.append(this.brightnessMode);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Both arguments are checked for null before any write; writing these system settings needs
     * the permission to modify system settings.
     */
    public final void applyBrightness(ContentResolver contentResolver, Brightness brightness) {
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(brightness, "brightness");
        // Level is written before mode; with the manual mode a raised level shows at once.
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness.brightness);
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, brightness.brightnessMode);
    }
}
