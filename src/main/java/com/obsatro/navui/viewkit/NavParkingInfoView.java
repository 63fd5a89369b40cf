/*
 * Declares the model attributes of a parking information view. They fall into three blank-line
 * groups: fill state and spot counts, availability tendency texts, and opening hours. Each
 * constant stores the class its value must have, and getType returns that class unchanged.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.resources.plural.StringResolver;
import app.navview.ViewWrapper;
import app.parking.info.FillState;
import app.parking.info.FillTendency;
import app.parking.info.OpenStatus;

public interface NavParkingInfoView extends ViewWrapper<NavParkingInfoView.ParkingInfoAttribute> {
    public enum ParkingInfoAttribute implements Model.Attribute {
	FILL_STATE(FillState.class),
	/**
	 * Both spot counts are Integer. DISPLAY_MAX_SPOTS is a separate flag that lets the view show
	 * the maximum or leave it out.
	 */
	NUMBER_OF_AVAILABLE_SPOTS(Integer.class),
	NUMBER_OF_MAX_SPOTS(Integer.class),
	DISPLAY_MAX_SPOTS(Boolean.class),
	VACANT_TEXT(StringDescriptor.class),
	FULL_TEXT(StringDescriptor.class),

	/**
	 * These two format keys take a StringResolver, unlike the StringDescriptor texts around them.
	 */
	AVAILABLE_SPOTS_ONLY_TEXT_FORMAT(StringResolver.class),
	AVAILABLE_MAX_SPOTS_TEXT_FORMAT(StringResolver.class),
	AVAILABILITY_TENDENCY(FillTendency.class),
	GETTING_FULL_TEXT(StringDescriptor.class),
	FREEING_UP_TEXT(StringDescriptor.class),

	/**
	 * The last six keys match NavOpeningHoursInfoView's attributes by name and value type.
	 */
	OPEN_STATUS(OpenStatus.class),
	OPEN_CLOSE_HOUR(StringDescriptor.class),
	OPEN_UNTIL_TEXT_FORMAT(StringDescriptor.class),
	OPENS_AT_TEXT_FORMAT(StringDescriptor.class),
	OPEN_24H_TEXT(StringDescriptor.class),
	CLOSED_TEXT(StringDescriptor.class);

	public Class<?> valueType;

	private ParkingInfoAttribute(Class<?> valueType) {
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
