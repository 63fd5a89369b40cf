package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.FocusIds;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;
import app.navview.ItemStateListener;
import app.navview.PlaybackListener;
import app.navview.ResetListener;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

/**
 * The View that presents the bottom bar of the main menu
 *
 */
public interface NavMainMenuBottomBarView extends ViewWrapper<NavMainMenuBottomBarView.BottomBarKey>, FocusProvider {

    /**
     * Attribute keys for the main menu bottom bar. Most of them mirror the volume and voice keys
     * of NavMainMenuView.
     */
    enum BottomBarKey implements Model.Attribute {
        /**
         * The unit string represented by the progress in a progress based style. The progress
         * increments will always be counted as 1 unit.
         */
        VOLUME_PROGRESS_UNIT(StringDescriptor.class),

        /**
         * The current volume level
         */
        CURRENT_VOLUME_LEVEL(Integer.class),

        /**
         * The volume level changed listener.
         */
        VOLUME_CHANGE_LISTENER(ItemStateListener.class),

        /**
         * This Model indicates a play/pause event.
         */
        VOICE_INSTRUCTION_LISTENER(PlaybackListener.class),

        /**
         * The initial state of the button for enabling/disabling the voice instructions.
         */
        VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE(Boolean.class),

        /**
         * The volume mute button pressed listener
         */
        VOLUME_MUTE_LISTENER(ResetListener.class),

        /**
         * The initial state of volume mute button
         */
        VOLUME_MUTE_SWITCH_BUTTON_STATE(Boolean.class),

        /**
         * Visibility of the mute icon, separate from the mute button state held in
         * VOLUME_MUTE_SWITCH_BUTTON_STATE.
         */
        VOLUME_MUTE_ICON_VISIBILITY(Visibility2.class),

        VOLUME_SLIDER_VISIBILITY(Visibility2.class),

        /**
         * Kept separate from VOLUME_SLIDER_VISIBILITY, so the slider can be shown while input to
         * it is disabled.
         */
        VOLUME_SLIDER_ENABLED(Boolean.class),

        FOCUS_MODE(Boolean.class),

        /**
         * Focus targets used when focus moves away from the mute button in focus navigation mode.
         */
        VOLUME_MUTE_SWITCH_BUTTON_NEXT_FOCUS(FocusIds.class);

        public final Class<?> valueType;

        BottomBarKey(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Returns the bar to its initial state; the effect depends on the implementation.
     */
    void reset();
}
