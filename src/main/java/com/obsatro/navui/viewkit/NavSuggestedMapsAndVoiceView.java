package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ListAdapterContract;
import app.navview.Visibility2;
import app.model.ModelConfigs;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Contract between view and NavView. The view is a component that displays info about suggested maps and voice for download.
 */
public interface NavSuggestedMapsAndVoiceView extends NavModelReaderView<NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty> {
    // CHECKSTYLE.OFF: JavadocVariable - These should be fairly self descriptive.
    enum SuggestedMapsAndVoiceProperty implements Model.Attribute {
        /** The title. */
        TITLE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /** The icon descriptor. */
        ICON_DESCRIPTOR(Reflection.getOrCreateKotlinClass(DrawableDescriptor.class)),
        /** The visibility of the icon. */
        ICON_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        /** The suggested map region. */
        SUGGESTED_MAP_REGION(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /** The suggested voice. */
        SUGGESTED_VOICE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /** The suggested voice language. */
        SUGGESTED_VOICE_LANGUAGE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /** The visibility of the suggested voice. */
        SUGGESTED_VOICE_VISIBILITY(Reflection.getOrCreateKotlinClass(Visibility2.class)),
        /** The list adapter. */
        LIST_ADAPTER(Reflection.getOrCreateKotlinClass(ListAdapterContract.class)),
        /** The list click listener. */
        LIST_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /** The button label. */
        DOWNLOAD_BUTTON_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /** The button listener. */
        DOWNLOAD_BUTTON_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /** The button enabled flag. */
        DOWNLOAD_BUTTON_ENABLED(Reflection.getOrCreateKotlinClass(Boolean.class)),
        /** The more maps button label. */
        MORE_MAPS_BUTTON_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /** The more maps button listener. */
        MORE_MAPS_BUTTON_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /** The screen description label. */
        SCREEN_DESCRIPTION_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class));
        // CHECKSTYLE.ON: JavadocVariable - These should be fairly self descriptive.

        public final KClass<?> typeToken;

        /**
         * Each constant keeps the type token built from its class literal, and the value type is
         * only resolved from it when asked.
         */
        private SuggestedMapsAndVoiceProperty(KClass<?> type) {
            this.typeToken = type;
        }

        @Override
        public Class<?> getType() {
            // The token is turned back into a Class on every call instead of being cached, so each
            // call yields the class the constant was declared with.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(typeToken);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No model callbacks are attached; the same empty configuration is built for every
            // attribute of this view.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
