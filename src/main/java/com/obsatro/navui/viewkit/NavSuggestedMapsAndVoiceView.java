package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ListAdapterContract;
import lib.app.common.navview.Visibility;
import app.model.ModelConfigs;

import o0.v.c.x;
import o0.z.b;

/**
 * Contract between view and NavView. The view is a component that displays info about suggested maps and voice for download.
 */
public interface NavSuggestedMapsAndVoiceView extends NavModelReaderView<NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty> {
    // CHECKSTYLE.OFF: JavadocVariable - These should be fairly self descriptive.
    enum SuggestedMapsAndVoiceProperty implements Model.Attribute {
        /** The title. */
        TITLE(x.a(StringDescriptor.class)),
        /** The icon descriptor. */
        ICON_DESCRIPTOR(x.a(DrawableDescriptor.class)),
        /** The visibility of the icon. */
        ICON_VISIBILITY(x.a(Visibility.class)),
        /** The suggested map region. */
        SUGGESTED_MAP_REGION(x.a(StringDescriptor.class)),
        /** The suggested voice. */
        SUGGESTED_VOICE(x.a(StringDescriptor.class)),
        /** The suggested voice language. */
        SUGGESTED_VOICE_LANGUAGE(x.a(StringDescriptor.class)),
        /** The visibility of the suggested voice. */
        SUGGESTED_VOICE_VISIBILITY(x.a(Visibility.class)),
        /** The list adapter. */
        LIST_ADAPTER(x.a(ListAdapterContract.class)),
        /** The list click listener. */
        LIST_CLICK_LISTENER(x.a(ClickListener.class)),
        /** The button label. */
        DOWNLOAD_BUTTON_LABEL(x.a(StringDescriptor.class)),
        /** The button listener. */
        DOWNLOAD_BUTTON_LISTENER(x.a(ClickListener.class)),
        /** The button enabled flag. */
        DOWNLOAD_BUTTON_ENABLED(x.a(Boolean.class)),
        /** The more maps button label. */
        MORE_MAPS_BUTTON_LABEL(x.a(StringDescriptor.class)),
        /** The more maps button listener. */
        MORE_MAPS_BUTTON_LISTENER(x.a(ClickListener.class)),
        /** The screen description label. */
        SCREEN_DESCRIPTION_LABEL(x.a(StringDescriptor.class));
        // CHECKSTYLE.ON: JavadocVariable - These should be fairly self descriptive.

        public final b<?> typeToken;

        /**
         * Each constant keeps the type token built from its class literal, and the value type is
         * only resolved from it when asked.
         */
        private SuggestedMapsAndVoiceProperty(b<?> type) {
            this.typeToken = type;
        }

        @Override
        public Class<?> getType() {
            // The token is turned back into a Class on every call instead of being cached, so each
            // call yields the class the constant was declared with.
            return m0.a.k0.a.F(typeToken);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No model callbacks are attached; the same empty configuration is built for every
            // attribute of this view.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
