/*
 * Declares the stacked road view, a view wrapper and default view provider whose model holds a
 * title, a shield type, a candidate list and a click listener. Each candidate is described by the
 * immutable CandidateInfo holder.
 */
package com.obsatro.navui.viewkit.stackedroad;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import d.a.a.v3.shield.RoadType;
import d.a.a.v3.shield.ShieldType;

import java.util.List;

public interface NavStackedRoadView extends ViewWrapper<NavStackedRoadView.Property>, DefaultViewProvider {

    /**
     * Model properties for the stacked road view.
     */
    public enum Property implements Model.Attribute {

        TITLE (StringDescriptor.class),
        SHIELD_TYPE(ShieldType.class),
        /**
         * The recorded type is the raw List class, so getType cannot say what the elements are.
         */
        CANDIDATE_INFO_LIST(List.class),
        CLICK_LISTENER(ClickListener.class);

        public final Class<?> valueClass;
        Property(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Class<?> getType() {
            // Returns the stored Java class unchanged, with no Kotlin class conversion involved.
            return valueClass;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Immutable holder for one candidate entry with its selection state, title, image URI, road
     * type and its own click listener; the constructor stores the references without copying them.
     */
    public static class CandidateInfo {
        public final boolean selected;
        public final StringDescriptor title;
        public final String imageUri;
        public final RoadType shieldInfo;
        public final ClickListener clickListener;

        public CandidateInfo(boolean selected, StringDescriptor title, String imageUri, RoadType shieldInfo, ClickListener clickListener) {
            this.selected = selected;
            this.title = title;
            this.imageUri = imageUri;
            this.shieldInfo = shieldInfo;
            this.clickListener = clickListener;
        }
    }

}
