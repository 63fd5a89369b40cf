package app.home;

import static org.junit.Assert.assertEquals;

import app.model.StateHolder;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.AutoEngageState;
import app.text.ClickListener;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavHomeView;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class TrailModePresenterTest {
    private final Map<String, String> values = new HashMap<>();

    /** A store that keeps what is put into it as strings, as the app's does for enum settings. */
    private final PreferenceStore store = (PreferenceStore) Proxy.newProxyInstance(
            PreferenceStore.class.getClassLoader(), new Class<?>[] {PreferenceStore.class},
            (proxy, method, args) -> {
                if (method.getName().equals("putString")) {
                    values.put((String) args[0], (String) args[1]);
                }
                return null;
            });

    /**
     * No job builds the presenter: a tap on the disengaged trail status, through the click
     * listener the home view reads from its model, engages trail mode.
     */
    @Test
    public void aTapOnTheDisengagedTrailStatusEngagesIt() {
        final BaseModel<NavHomeView.HomeViewAttribute> model = new BaseModel<>(NavHomeView.HomeViewAttribute.class);
        new TrailModePresenter(model, new StateHolder<>(true), new StateHolder<>(AutoEngageState.DISENGAGED), new StateHolder<>(false), store);
        for (final ClickListener listener : model.<ClickListener>getModelCallbacks(NavHomeView.HomeViewAttribute.TRAIL_NAVIGATION_STATUS_CLICK_LISTENER, false)) {
            listener.onClick(null);
        }
        assertEquals(String.valueOf(AutoEngageState.ENGAGED.ordinal()), values.get("com.obsatro.navui.setting.trail_navigation_mode"));
    }
}
