/*
 * Provides the shared base for URI-created action handlers: a subclass implements execute, callers
 * store typed values through setValue, and isEnabled runs execute and then empties the parameter
 * map. Values live in one map keyed by ActionKey and are read back through each key's resolve.
 * launchIntent is the common way to open screens. Unless the intent already carries a forwarding
 * or return target, or asks for single-top, it copies the current screen's forwardsTo argument
 * onto the intent before handing it to the ScreenHost.
 */
package app.action;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.navui.appkit.HomeScreen;

import app.screens.AppContext;
import app.action2.ActionHost;
import app.action2.ActionKey;
import app.reporting.ScreenHost;
import app.context.ScreenComponent;
import app.data.Result2;

import java.util.HashMap;
import java.util.Map;

/**
 * The base class for action handlers.
 */
public abstract class ActionHandlerBase implements ActionHost {

    public final AppContext appContext;

    /**
     * Filled by setValue and emptied after every isEnabled call; subclasses read it inside
     * execute, and several of them check its size.
     */
    public final Map<ActionKey<?>, Object> parameters = new HashMap<>();

    public final Uri uri2;

    public ActionHandlerBase(
            final AppContext context,
            final Uri uri
    ) {
        this.appContext = context;
        this.uri2 = uri;
    }

    /**
     * Executes the action.
     *
     * @return true on success, false on failure.
     */
    public abstract boolean execute();

    @Override
    public final boolean isEnabled() {
        final boolean result = execute();
        // Clearing after execute keeps values from one run out of the next, so execute must read
        // everything it needs before it returns.
        parameters.clear();
        return result;
    }

    @Override
    public <T> void setValue(final ActionKey<T> actionKey, final T value) {
        parameters.put(actionKey, actionKey.type.cast(value));
    }

    @Override
    public Result2<String> getLabel() {
        // The label is the action_source query parameter of the URI the handler was built with.
        return Result2.ofNullable(uri2.getQueryParameter("action_source"));
    }

    public <T> T getParameter(final ActionKey<T> key) {
        return key.resolve(parameters).orNull();
    }

    @SuppressLint("WrongConstant")
    public final void startHomeScreen() {
        final Intent intent = new Intent(HomeScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        launchIntent(intent);
    }

    public final void launchIntent(final Intent intent) {
        final ScreenHost screenHost = appContext.getNavigationHost().getViewModel(ScreenHost.class);
        boolean hasReturnTo = intent.hasExtra("forwardsTo");
        // Masking picks out the single-top bit, so other flags set on the same intent do not
        // affect the test.
        boolean settingRoot = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == (
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        hasReturnTo = hasReturnTo || intent.hasExtra("returnTo");
        // An intent that already names where to forward or return, or one that goes on top as
        // single-top, is left unchanged; otherwise the current screen's forwardsTo target is
        // carried onto the new intent, so the forwarding survives this hop.
        if (hasReturnTo || settingRoot) {
        } else {
            final ScreenComponent screen = screenHost.getCurrentScreen();
            Bundle extras = null;
            if (screen != null) {
                extras = screen.getArguments();
            }
            if (extras != null && extras.containsKey("forwardsTo")) {
                intent.putExtra("forwardsTo", (Intent) extras.getParcelable("forwardsTo"));
            }
        }
        screenHost.startIntent(intent);
    }

    public <T> Result2<T> getParameterStream(final ActionKey<T> key) {
        return key.resolve(parameters);
    }

}
