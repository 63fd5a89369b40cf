/*
 * Declares an arrival info panel view that reads its model through three attributes: two text
 * descriptors and a visibility value. Each attribute stores its value type as a Kotlin class and
 * turns it back into a Java class when asked.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavArrivalInfoPanelView extends NavModelReaderView<NavArrivalInfoPanelView.ArrivalInfoPanelProperty> {
    public enum ArrivalInfoPanelProperty implements Model.Attribute {
        ETA                         (Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        DESTINATION                 (Reflection.getOrCreateKotlinClass(StringDescriptor.class)),
        VISIBILITY                  (Reflection.getOrCreateKotlinClass(Visibility2.class)),
        ;


        public KClass<?> modelType;

        ArrivalInfoPanelProperty(KClass<?> modelType) {
            this.modelType = modelType;
        }

        @Override
        public Class<?> getType() {
            // getJavaClass returns the underlying Java class as it is; all three types here are
            // reference classes, so ETA yields StringDescriptor.class.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(modelType);
        }

        /** {@inheritDoc} */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
