/*
 * Fold step that adds to an accumulating enum set each connectivity mode whose bits overlap a
 * stored mask.
 */
package app.settings;

import app.settings.SettingsConstants.ConnectivityMode;

import java.util.EnumSet;

public final class SettingFlagCollector implements kotlin.jvm.functions.Function2 {
    public final int mask;

    public SettingFlagCollector(int mask) {
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object accumulator, Object element) {
        EnumSet<ConnectivityMode> modes = (EnumSet<ConnectivityMode>) accumulator;
        ConnectivityMode mode = (ConnectivityMode) element;
        // ALL is skipped because 0xFF would match any nonzero mask, and NONE (0) never matches.
        // With mask 0x01 only WIFI is added.
        if (mode != ConnectivityMode.ALL && (mode.value & this.mask) != 0) {
            modes.add(mode);
        }
        return modes;
    }
}
