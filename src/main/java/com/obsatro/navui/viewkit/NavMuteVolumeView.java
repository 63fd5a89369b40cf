/*
 * Declares a view driven by MuteVolumeViewKey attributes that also implements FocusProvider. Its
 * DRAWABLE_LEVEL key carries a MuteState, the three-state value defined in this interface,
 * alongside text, click listener and visibility keys.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.Visibility2;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.ui.descriptor.string.StringDescriptor;

/**
 * The MuteVolumeView provides the ability to mute.
 */
public interface NavMuteVolumeView extends ViewWrapper<NavMuteVolumeView.MuteVolumeViewKey>, FocusProvider {

    enum MuteVolumeViewKey implements Model.Attribute {

        /**
         * Type: {@link app.ui.descriptor.string.StringDescriptor}
         */
        TEXT_DESCRIPTOR(StringDescriptor.class),

        /**
         * Type: {@link app.text.ClickListener}
         */
        CLICK_LISTENER(ClickListener.class),

        /**
         * Type: {@link Visibility2}
         */
        VISIBILITY(Visibility2.class),

        /**
         * Type: {@link MuteState}
         */
        DRAWABLE_LEVEL(MuteState.class),
        ;

        /**
         * The class of values that belong with this attribute.
         */
        public final Class<?> valueClass;

        private MuteVolumeViewKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the plain Class given at construction, so MuteState.class for
            // DRAWABLE_LEVEL.
            return this.valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Has three states rather than a boolean, with ALERTS_ONLY beside UNMUTED and MUTED.
     * NavMiniAppView reuses this type for MUTE_BUTTON_DRAWABLE_LEVEL.
     */
    enum MuteState {
        UNMUTED,
        MUTED,
        ALERTS_ONLY
    }

}
