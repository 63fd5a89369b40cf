/*
 * Stores a chosen theme id in the app settings. The id comes from the theme URI parameter. The
 * type defaults to UI_THEME and is replaced by a ThemeType found in the action parameters. The
 * matching settings key is written only when the id exists in that type's theme map, and an
 * analytics event is added only when ActionStats logging is on.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ChangeThemeAction;

import app.screens.AppContext;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.Preconditions;

public class ApplyThemeAction extends ActionHandlerBase implements ChangeThemeAction {
    public String themeId;
    public ThemeType themeType;
    public final app.context.AppContext themeContext;

    public ApplyThemeAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.themeType = ThemeType.UI_THEME;
        this.themeContext = appContext;
        this.themeId = uri.getQueryParameter("theme");
    }

    @Override
    public boolean execute() {
        boolean changed = false;
        // The theme id must be non-null before any parameter or setting is looked at.
        Preconditions.requireNonNullWithMessage(this.themeId, "Incorrect theme passed to action");
        if(this.parameters.containsKey(ChangeThemeAction.themeTypeKey)) {
            this.themeType = (ThemeType) this.parameters.get(ChangeThemeAction.themeTypeKey);
        }

        // Ordinal 0 checks getThemes and writes themeid, ordinal 1 checks getCustomThemes and
        // writes routethemeid, and any other ordinal throws. An id that is absent from the checked
        // map returns false and writes nothing.
        switch(this.themeType.ordinal()) {
            case 0: {
                if(this.themeContext.getThemes().containsKey(this.themeId)) {
                    this.themeContext.getSystemPort().getSettings("com.obsatro.navui.settings").putString("com.obsatro.navui.setting.themeid", this.themeId);
                    // changed becomes true whether or not logging is on; only the event recording
                    // depends on the flag.
                    if(ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.UI_THEME_CHANGED);
                        changed = true;
                    }
                    else {
                        changed = true;
                    }
                }

                return changed;
            }
            case 1: {
                if(this.themeContext.getCustomThemes().containsKey(this.themeId)) {
                    this.themeContext.getSystemPort().getSettings("com.obsatro.navui.settings").putString("com.obsatro.navui.setting.routethemeid", this.themeId);
                    if(ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.ROUTE_THEME_CHANGED);
                        changed = true;
                    }
                    else {
                        changed = true;
                    }
                }

                return changed;
            }
            default: {
                throw new IllegalArgumentException("Incorrect theme type");
            }
        }
    }
}
