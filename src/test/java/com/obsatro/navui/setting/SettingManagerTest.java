package com.obsatro.navui.setting;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.kit.NavAppContext;
import app.settings.NavigationHost;
import app.util.AudioStreamManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

    /** A proxy of the given interface: default members run, the named abstract ones answer {@code answers}. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object... answers) {
        final InvocationHandler handler = (proxy, method, args) -> {
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(method.getName())) {
                    return answers[i + 1];
                }
            }
            return null;
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** As MykonosApp.getProfileFor: initialise writes the missing defaults, then the audio stream is read. */
    @Test
    public void initialiseWritesMissingDefaultsThatTheAudioStreamReads() {
        final Context context = RuntimeEnvironment.getApplication();
        final app.screen.PreferenceStore settings =
                new app.screen.PreferenceStore(context, "com.obsatro.navui.settings", Context.MODE_PRIVATE);
        final SettingProvider versions = () -> NavAppContext.VERSION_ORDER;
        final AppContext appContext = fake(AppContext.class, "getSettingProvider", versions,
                "getSystemPort", fake(NavigationHost.class, "getSettings", settings));

        new SettingManager(appContext, context, R.xml.mykonos_settings, R.xml.setting_overrides).initialise();

        assertEquals("3", settings.getString("com.obsatro.navui.setting.audiostreamtype"));
        AudioStreamManager.create(settings);
        assertEquals(3, AudioStreamManager.getInstance().streamType);
    }
}
