/*
 * Declares the model attributes of a route preview screen and a getRouteCount query. The interface
 * combines NavModelReaderView, keyed by this enum, with DefaultViewProvider. Each constant holds a
 * KClass built with Reflection.getOrCreateKotlinClass, and getType converts it back to a Java
 * class when asked. Several keys share names and types with NavPassengerHomeView's.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ExpandListener;
import app.navview.NavigationMode;
import app.navview.RangeSelectionListener;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface NavPreviewRouteView extends NavModelReaderView<NavPreviewRouteView.PreviewRouteAttribute>, DefaultViewProvider {

    public enum PreviewRouteAttribute implements Model.Attribute {

        /**
         * Despite the name, the value is a ClickListener, not a state flag.
         */
        ROUTE_PROPOSAL_REJECTED(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        /**
         * The recentre keys, the animation panel keys, SCREEN_MODE and the viewable area listener
         * match the keys of the same names in PassengerHomeAttribute.
         */
        RECENTRE_BUTTON_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        RECENTRE_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),

        RECENTRE_BUTTON_TEXT(Reflection.getOrCreateKotlinClass(StringDescriptor.class)),

        ANIMATION_PANEL_ACTIVE(Reflection.getOrCreateKotlinClass(boolean.class)),

        SCREEN_MODE(Reflection.getOrCreateKotlinClass(NavigationMode.class)),

        ANIMATION_PANEL_CHANGE_LISTENER(Reflection.getOrCreateKotlinClass(ExpandListener.class)),

        MAP_VIEWABLE_AREA_LISTENER(Reflection.getOrCreateKotlinClass(RangeSelectionListener.class));

        public final KClass<?> valueType;

        private PreviewRouteAttribute(KClass<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<? extends Object> getType() {
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(this.valueType);
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * The only method beyond the inherited ones. It is answered by the implementing view, not read
     * from the model.
     */
    public int getRouteCount();

}
