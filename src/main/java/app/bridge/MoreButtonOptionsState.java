/*
 * Holds the route-menu action chosen by one system setting and keeps it current. The initial value
 * comes from readMoreButtonOption, and a change listener on that setting key re-reads it on every
 * change. An action that removes the listener joins disposables. The same key string appears in
 * the add, remove and read calls and has to stay identical in all three.
 */
package app.bridge;

import app.model.StateHolder;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.Action;

public final class MoreButtonOptionsState extends StateHolder<SettingsConstants.RouteMenuAction> {
   public final PreferenceStore systemSettings;
   public final PreferenceStore.PreferenceChangeListener settingListener;

   public MoreButtonOptionsState(PreferenceStore systemSettings) {
      // readMoreButtonOption is static so it can run inside the super call, before systemSettings
      // is assigned.
      super(readMoreButtonOption(systemSettings));
      this.systemSettings = systemSettings;
      this.settingListener = (PreferenceStore.PreferenceChangeListener)(new PreferenceStore.PreferenceChangeListener() {
         @Override
         public final void onSettingChanged(PreferenceStore store, String name) {
            MoreButtonOptionsState.this.setValue(MoreButtonOptionsState.readMoreButtonOption(MoreButtonOptionsState.this.systemSettings));
         }
      });
      systemSettings.addListener(this.settingListener, "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options");
      Action action = (Action)(new Action() {
         @Override
         public final void execute() {
            MoreButtonOptionsState.this.systemSettings.removeListener(MoreButtonOptionsState.this.settingListener, "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options");
         }
      });
      disposables.add(action);
   }

   private static SettingsConstants.RouteMenuAction readMoreButtonOption(PreferenceStore settings) {
      SettingsConstants.RouteMenuAction option = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.feature.navui_setting_feature_route_options_button_more_button_options", SettingsConstants.RouteMenuAction.class);
      // A null result falls back to MENU_AND_CLEAR_ROUTE, so readMoreButtonOption never returns
      // null.
      if (option == null) {
         option = SettingsConstants.RouteMenuAction.MENU_AND_CLEAR_ROUTE;
      }

      return option;
   }
}
