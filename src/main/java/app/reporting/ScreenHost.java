/*
 * Destroyable navigation host. Screens are pushed, replaced, checked and removed by a navigation
 * title id, a tag and a SuggestionState class, and a ScreenListener hears when a screen is shown
 * or hidden. The host also starts intents and external activities with a host string and request
 * code, reports whether such requests were handled, holds a LifecycleMarker navigator, and hands
 * out Model and ModelReader instances for screen components.
 */
package app.reporting;

import android.content.Intent;
import android.os.Messenger;

import com.obsatro.navui.appkit.ScreenToPop;
import com.obsatro.navui.core.Model;

import app.context.ScreenComponent;
import app.context.requests.ExternalRequest;
import app.model.ModelReader;
import app.screens.DataHolder;
import app.settings.LifecycleMarker;
import app.suggestion.SuggestionState;

public interface ScreenHost extends Destroyable {

    void pushScreen(ScreenListener listener, int navTitle, String tag, Class<? extends SuggestionState> screenToPush);

    boolean containsScreen(int navTitle, String childTag, Class<? extends SuggestionState> screenToRemove);

    void setInteractive(boolean value);

    void startIntent(Intent intent);

    void setPreference(String key, String value);

    void reset();

    boolean canGoBack();

    void attachNavigator(LifecycleMarker navigator);

    void startExternalActivity(Intent intent, String host, int requestCode);

    /**
     * Whether a result of the given type for this request code and host has been handled.
     */
    boolean isRequestHandled(int requestCode, String host, Class<? extends ExternalRequest> requestType);

    void removeScreen(int navTitle, String childTag);

    void replaceScreen(ScreenListener listener, int navTitle, String tag, Class<? extends SuggestionState> screenToPush);

    void pushFragment(Class<? extends SuggestionState> screen, String intentHost);

    LifecycleMarker getNavigator();

    <T extends Enum<T> & Model.Attribute> Model<T> getModel(ScreenComponent screenComponent, Class<T> screenContext);

    <T extends Enum<T> & Model.Attribute> ModelReader<T> getObservable(SuggestionState screen, Class<T> observer);

    void unregister(ScreenComponent screenComponent);

    ScreenComponent getCurrentScreen();

    boolean isOverlayShowing();

    void popTo(Class<? extends ScreenToPop> screenToPop, DataHolder inputDataHolder);

    void sendIntent(Intent intent, Messenger sender);

    interface ScreenListener {

        void onShow(int id, String tag, Class<? extends SuggestionState> screenClass);

        void onHide(int id, String tag, Class<? extends SuggestionState> screenClass);
    }
}
