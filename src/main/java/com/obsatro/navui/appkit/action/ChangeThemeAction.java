package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Change theme action.
 */
public interface ChangeThemeAction extends ActionHost {

    /**
     * Theme types the action can change, passed under themeTypeKey below.
     */
    enum ThemeType {
        UI_THEME, ROUTE_THEME
    }

    /**
     * Action data key for the theme type.
     */
    ActionKey<ThemeType> themeTypeKey = new ActionKey<>(ThemeType.class, "THEME_TYPE_KEY");

}
