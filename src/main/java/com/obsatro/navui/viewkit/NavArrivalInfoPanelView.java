package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

import o0.v.c.x;
import o0.z.b;

/**
 * Property types are held as Kotlin-style class references and converted to Java classes on
 * demand.
 */
public interface NavArrivalInfoPanelView extends NavModelReaderView<NavArrivalInfoPanelView.ArrivalInfoPanelProperty> {
    public enum ArrivalInfoPanelProperty implements Model.Attribute {
        ETA                         (x.a(StringDescriptor.class)),
        DESTINATION                 (x.a(StringDescriptor.class)),
        VISIBILITY                  (x.a(Visibility2.class)),
        ;


        public b<?> modelType;

        ArrivalInfoPanelProperty(b<?> modelType) {
            this.modelType = modelType;
        }

        @Override
        public Class<?> getType() {
            // Converts the stored class reference to the Java class each time it is asked, rather
            // than caching it.
            return m0.a.k0.a.G(modelType);
        }

        /** {@inheritDoc} */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
