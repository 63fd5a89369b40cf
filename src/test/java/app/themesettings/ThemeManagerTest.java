package app.themesettings;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import app.context.AppContext;
import app.permission.callback.PermissionCallback;
import app.sdl.routing.SessionFactory;
import app.settings.NavigationHost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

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

    @Test
    public void enabledStyleIdsArePushedInSourceOrder() {
        final Context context = RuntimeEnvironment.getApplication();
        final app.screen.PreferenceStore settings =
                new app.screen.PreferenceStore(context, "com.obsatro.navui.settings", Context.MODE_PRIVATE);
        final List<int[]> pushed = new ArrayList<>();
        final PermissionCallback themeComponent = new PermissionCallback() {
            @Override public void onResult(int[] ids) { pushed.add(ids); }
            @Override public void destroy() { }
        };
        final NavigationHost host = fake(NavigationHost.class,
                "getSettings", settings, "getComponent", themeComponent);
        final AppContext appContext = fake(AppContext.class, "getSystemPort", host);
        final List<SessionFactory> sources = Arrays.asList(new ConstantThemeSource(5),
                new SettingThemeSource("com.obsatro.navui.setting.CurrentNightMode", 7), new ConstantThemeSource(9));

        new ThemeManager(new ThemeSourceList(sources)).setAppContext(appContext);
        assertArrayEquals(new int[] {5, 9}, pushed.get(pushed.size() - 1));

        settings.putBoolean("com.obsatro.navui.setting.CurrentNightMode", true);
        assertArrayEquals(new int[] {5, 7, 9}, pushed.get(pushed.size() - 1));
    }
}
