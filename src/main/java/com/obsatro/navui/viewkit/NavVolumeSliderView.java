/*
 * Declares the model attributes of a volume slider that also takes part in focus handling through
 * FocusProvider. The current level is an Integer shown with a descriptor for its unit, while
 * separate listeners report level changes, voice instruction playback and mute resets, each with a
 * Boolean switch state. Visibility2 values control the mute icon and the slider independently of
 * the slider's enabled flag.
 */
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
 * Volume slider view.
 */
public interface NavVolumeSliderView extends ViewWrapper<NavVolumeSliderView.VolumeSliderProperty>, FocusProvider {

    enum VolumeSliderProperty implements Model.Attribute {
        VOLUME_PROGRESS_UNIT(StringDescriptor.class),
        /**
         * Held as a boxed Integer, so getType reports Integer.class and this declaration sets no
         * range on the level.
         */
        CURRENT_VOLUME_LEVEL(Integer.class),
        VOLUME_CHANGE_LISTENER(ItemStateListener.class),
        VOICE_INSTRUCTION_LISTENER(PlaybackListener.class),
        VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE(Boolean.class),
        VOLUME_MUTE_LISTENER(ResetListener.class),
        VOLUME_MUTE_SWITCH_BUTTON_STATE(Boolean.class),
        VOLUME_MUTE_ICON_VISIBILITY(Visibility2.class),
        VOLUME_SLIDER_VISIBILITY(Visibility2.class),
        VOLUME_SLIDER_ENABLED(Boolean.class),
        FOCUS_MODE(Boolean.class),
        /**
         * Holds the focus that follows the mute switch button.
         */
        VOLUME_MUTE_SWITCH_BUTTON_NEXT_FOCUS(FocusIds.class);
        public final Class<?> valueType;

        private VolumeSliderProperty(Class<?> type) {
            this.valueType = type;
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
}
