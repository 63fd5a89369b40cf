/*
 * Declares the two model attributes of a route planning option item: a title descriptor and a
 * click listener. Each constant returns its class from getType and uses the shared emptyConfig
 * callback factory.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;

public interface NavPassengerRoutePlanningOptionItemView extends NavModelReaderView<NavPassengerRoutePlanningOptionItemView.RoutePlanningOptionItemAttribute> {

    public enum RoutePlanningOptionItemAttribute implements Model.Attribute {
	OPTION_TITLE(StringDescriptor.class),
	CLICK_LISTENER(ClickListener.class);

	public final Class<?> valueType;

	private RoutePlanningOptionItemAttribute(Class<?> valueType) {
	    this.valueType = valueType;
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
