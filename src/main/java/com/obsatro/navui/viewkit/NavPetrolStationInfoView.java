/*
 * Declares the model attributes of a petrol station info view: two fuel slots, each with an icon,
 * name and price, the opening-hours keys, and a flag for extra info.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.parking.info.OpenStatus;

public interface NavPetrolStationInfoView extends ViewWrapper<NavPetrolStationInfoView.PetrolStationInfoAttribute> {
    public enum PetrolStationInfoAttribute implements Model.Attribute {
	/**
	 * Each fuel slot is an icon, a name descriptor and a price String.
	 */
	FIRST_FUEL_ICON(DrawableDescriptor.class),
	FIRST_FUEL_NAME(StringDescriptor.class),
	FIRST_FUEL_PRICE(String.class),
	SECOND_FUEL_ICON(DrawableDescriptor.class),
	SECOND_FUEL_NAME(StringDescriptor.class),
	SECOND_FUEL_PRICE(String.class),

	/**
	 * These six keys match NavOpeningHoursInfoView's attributes by name and value type.
	 */
	OPEN_STATUS(OpenStatus.class),
	OPEN_CLOSE_HOUR(StringDescriptor.class),
	OPEN_UNTIL_TEXT_FORMAT(StringDescriptor.class),
	OPENS_AT_TEXT_FORMAT(StringDescriptor.class),
	OPEN_24H_TEXT(StringDescriptor.class),
	CLOSED_TEXT(StringDescriptor.class),
	/**
	 * A Boolean flag that hides extra information.
	 */
	HIDE_EXTRA_INFO(Boolean.class);

	public Class<?> valueType;

	private PetrolStationInfoAttribute(Class<?> valueType) {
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
