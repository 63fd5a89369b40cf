package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelConfigs;
import app.navview.ListAdapterContract;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Contract between view and NavView. The view is a component that displays information about the 30-days free service.
 */
public interface NavThirtyDaysFreeView extends NavModelReaderView<NavThirtyDaysFreeView.ThirtyDaysFreeProperty> {
    // CHECKSTYLE.OFF: JavadocVariable - These should be fairly self descriptive.
    enum ThirtyDaysFreeProperty implements Model.Attribute {
        /** The title. */
        TITLE(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /** The image descriptor. */
        IMAGE(Reflection.getOrCreateKotlinClass(DrawableDescriptor.class)),
        /** The button label. */
        BUTTON_LABEL(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        /** The button listener. */
        BUTTON_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /** The list adapter. */
        LIST_ADAPTER(Reflection.getOrCreateKotlinClass(ListAdapterContract.class));
        // CHECKSTYLE.ON: JavadocVariable - These should be fairly self descriptive.

        public final KClass<?> typeToken;

        /**
         * Like the other token-based contracts, the token is kept and turned into a Class only
         * when getType is called.
         */
        private ThirtyDaysFreeProperty(KClass<?> type) {
            this.typeToken = type;
        }

        @Override
        public Class<?> getType() {
            // The class is resolved from the stored token on each call and not cached here.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(typeToken);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No model callbacks are attached to these attributes.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
