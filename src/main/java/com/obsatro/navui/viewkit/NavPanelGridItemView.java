/*
 * Lists the model attributes of one panel grid item: a label, an enabled flag, three drawable
 * slots and a click handler. The enum is the attribute type of the ViewWrapper.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

public interface NavPanelGridItemView extends ViewWrapper<NavPanelGridItemView.PanelGridItemAttribute> {
    public enum PanelGridItemAttribute implements Model.Attribute {
	LABEL(StringDescriptor.class),
	/**
	 * Typed as the boxed Boolean class, not the primitive boolean.
	 */
	ENABLED(Boolean.class),
	ICON_DRAWABLE(DrawableDescriptor.class),
	ICON_COLOR_DRAWABLE(DrawableDescriptor.class),
	ICON_MARKER_DRAWABLE(DrawableDescriptor.class),
	CLICK_LISTENER(ClickListener.class);

	public final Class<?> valueType;

	private PanelGridItemAttribute(Class<?> valueType) {
	    this.valueType = valueType;
	}

	@Override
	public Class<?> getType() {
	    return valueType;
	}

	@Override
	public Model.CallbackFactory getCallbackFactory() {
	    // Every constant gets its callback factory from the same emptyConfig call, with itself as
	    // the argument.
	    return ModelConfigs.emptyConfig(this);
	}
    }
}
