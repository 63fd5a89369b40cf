/*
 * Settings destination typed as an Action, with no members of its own.
 */
package app.settings;

import app.util.Action;

public interface SettingsTarget extends Action {
}
