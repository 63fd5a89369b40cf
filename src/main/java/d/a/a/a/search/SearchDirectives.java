package d.a.a.a.search;

import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import app.context.EventListener;
import app.directive.inflate.DirectiveSetInflater;
import app.settings.NavigationHost;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;

import java.io.IOException;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The button bar directives of a search screen: the set defined in the screen's directives
 * definition, with the keyboard and map toggle directives kept in step with the screen, handed
 * to the listener (the button bar) on each update.
 */
public final class SearchDirectives {

    public final Bundle arguments;
    public final EventListener listener;
    public final Menu directives;
    public boolean mapToggleChecked;
    public boolean keyboardEnabled = true;

    public SearchDirectives(AppContext appContext, int definitionResId, Bundle arguments, EventListener listener) {
        this(appContext, definitionResId, arguments, listener, null, 16);
    }

    /**
     * Bit 4 of the mask leaves the directive set out: it is then inflated from the definition.
     */
    public SearchDirectives(AppContext appContext, int definitionResId, Bundle arguments, EventListener listener,
            Menu directives, int mask) {
        this(arguments, listener, (mask & 16) != 0 ? inflate(appContext, definitionResId) : directives);
    }

    public SearchDirectives(Bundle arguments, EventListener listener, Menu directives) {
        this.arguments = arguments;
        this.listener = listener;
        this.directives = directives;
    }

    public static Menu inflate(AppContext appContext, int definitionResId) {
        NavigationHost host = appContext.getSystemPort();
        DirectiveSetInflater inflater = new DirectiveSetInflater(host.getContext(), host.getGlobalSettings(),
                host.getSettings("com.obsatro.navui.settings"));
        XmlResourceParser parser = host.getContext().getResources().getXml(definitionResId);
        try {
            return inflater.inflate(null, parser);
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalStateException("cannot inflate search directives " + definitionResId, e);
        } finally {
            parser.close();
        }
    }

    /** The directive with the given id, or null when the definition has none. */
    public MenuItem findItem(int id) {
        for (Iterator<MenuItem> it = directives.iterator(); it.hasNext(); ) {
            MenuItem item = it.next();
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public boolean isMapToggleChecked() {
        return mapToggleChecked;
    }

    public void setMapToggleChecked(boolean checked) {
        mapToggleChecked = checked;
        MenuItem toggle = findItem(R.id.navui_directive_map_toggle_id);
        if (toggle != null) {
            toggle.setChecked(checked);
        }
    }

    public void setKeyboardEnabled(boolean enabled) {
        keyboardEnabled = enabled;
        MenuItem keyboard = findItem(R.id.navui_directive_keyboard_id);
        if (keyboard != null) {
            keyboard.setEnabled(enabled);
        }
    }

    /**
     * The directives can be used only while the screen is resumed.
     */
    public void setResumed(boolean resumed) {
        directives.setEnabledAll(resumed);
        if (resumed) {
            setKeyboardEnabled(keyboardEnabled);
        }
        updateDirectives();
    }

    /**
     * Sets the keyboard and map toggle directives from the screen's state and hands the set on.
     * The map toggle is hidden when the arguments disable changing the screen mode.
     */
    public void applyDirectives() {
        setMapToggleChecked(mapToggleChecked);
        setKeyboardEnabled(keyboardEnabled);
        MenuItem toggle = findItem(R.id.navui_directive_map_toggle_id);
        if (toggle != null && arguments != null) {
            toggle.setVisible(!Boolean.parseBoolean(arguments.getString("navui-search-screen-disable-screen-mode-changing")));
        }
        updateDirectives();
    }

    /** Hands the directive set to the listener. */
    public void updateDirectives() {
        if (listener != null) {
            listener.onEvent(directives);
        }
    }
}
