/*
 * Recomputes the main menu's volume mute icon and slider visibility whenever the view model
 * changes. Each control is shown only when its feature setting is on, which is the default, and
 * the menu is not in edit mode.
 */
package app.nav.ui;

import app.navview.Visibility2;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavMainMenuView;

/**
 * Updates the visibility of the volume controls when the model changes.
 */
public final class VolumeVisibilityUpdater implements Model.Listener {

  public final MainMenuPresenter owner;

  public VolumeVisibilityUpdater(MainMenuPresenter owner) {
    this.owner = owner;
  }

  @Override
  public final void onChanged() {
    Visibility2 visibleValue = Visibility2.VISIBLE;
    Visibility2 goneValue = Visibility2.GONE;
    NavActionMenuView.MenuEditMode editMode =
        (NavActionMenuView.MenuEditMode) owner.viewModel.getEnum(
            NavMainMenuView.MainMenuKey.EDIT_MODE);
    // With no edit mode in the model yet, both visibility values are left as they are.
    if (editMode != null) {
      boolean isEditMode = editMode.isEditing();
      boolean volumeMuteIconVisible =
          owner.settings.getBoolean("com.obsatro.navui.setting.feature.VolumeMuteIconVisible",
              true);
      boolean volumeSliderVisible =
          owner.settings.getBoolean("com.obsatro.navui.setting.feature.VolumeSliderVisible", true);
      Visibility2 muteIconVisibility = volumeMuteIconVisible ? visibleValue : goneValue;
      Visibility2 volumeSliderVisibility = volumeSliderVisible ? visibleValue : goneValue;
      // Edit mode hides each control whatever its setting; for example, with the slider setting
      // true, editing gives GONE and not editing gives VISIBLE.
      owner.viewModel.putObject(NavMainMenuView.MainMenuKey.VOLUME_MUTE_ICON_VISIBILITY,
          isEditMode ? goneValue : muteIconVisibility);
      owner.viewModel.putObject(NavMainMenuView.MainMenuKey.VOLUME_SLIDER_VISIBILITY,
          isEditMode ? goneValue : volumeSliderVisibility);
    }
  }
}
