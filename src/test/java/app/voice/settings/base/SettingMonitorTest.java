/*
 * Checks that a SettingMonitor reports the value of the voice key only when it reads a new one,
 * across refresh calls and change notices. The proxy store serves getString from the values map,
 * throws PreferenceException for a missing key and returns null for any other method. The
 * anonymous monitor records each reported value in seen.
 */
package app.voice.settings.base;

import static org.junit.Assert.assertEquals;

import app.settings.PreferenceStore;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class SettingMonitorTest {
    private final Map<String, String> values = new HashMap<>();

    /** A store that, as the app's does, throws for a setting that has no value. */
    private final PreferenceStore store = (PreferenceStore) Proxy.newProxyInstance(
            PreferenceStore.class.getClassLoader(), new Class<?>[] {PreferenceStore.class},
            (proxy, method, args) -> {
                if (method.getName().equals("getString")) {
                    if (!values.containsKey(args[0])) {
                        throw new PreferenceStore.PreferenceException((String) args[0]);
                    }
                    return values.get(args[0]);
                }
                return null;
            });

    @Test
    public void refreshSkipsUnreadableAndSameValuesAndReportsChanges() {
        List<String> seen = new ArrayList<>();
        SettingMonitor monitor = new SettingMonitor(store, null, "voice", "test") {
            @Override
            public void onValueChanged(String newValue) {
                seen.add(newValue);
            }
        };
        // Nothing is stored yet, so the store throws on this read and no value is reported.
        monitor.refresh();
        values.put("voice", "en");
        monitor.onSettingChanged(store, "VOICE");
        values.put("voice", "EN");
        monitor.refresh();
        values.put("voice", "de");
        monitor.onSettingChanged(store, "other");
        // Only en has been reported by this point: the EN read counted as no change, and the
        // notice for the key other did not report de.
        assertEquals(List.of("en"), seen);
        monitor.refresh();
        assertEquals(List.of("en", "de"), seen);
    }
}
