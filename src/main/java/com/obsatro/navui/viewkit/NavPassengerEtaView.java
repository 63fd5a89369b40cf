/*
 * Declares the model attributes of a passenger ETA view: a title, an ETA mode, arrival time,
 * remaining distance, two remaining-time values, traffic info, images and a compact flag. The enum
 * is the attribute type that NavModelReaderView binds, and getType returns each constant's
 * constructor argument.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

public interface NavPassengerEtaView extends NavModelReaderView<NavPassengerEtaView.PassengerEtaAttribute> {
    public enum PassengerEtaAttribute implements Model.Attribute {

	TITLE(StringDescriptor.class),

	/**
	 * Typed with SubMode, which is nested in NavEtaPanelView, so both views share one mode type.
	 */
	ETA_MODE(NavEtaPanelView.SubMode.class),

	ARRIVAL_TIME(String.class),

	ARRIVAL_TIME_SUFFIX(String.class),

	/**
	 * Suffix and timezone visibility are their own Visibility2 keys, so whether each is shown is
	 * set apart from its text.
	 */
	ARRIVAL_TIME_SUFFIX_VISIBILITY(Visibility2.class),

	ARRIVAL_TIMEZONE(String.class),

	ARRIVAL_TIMEZONE_VISIBILITY(Visibility2.class),

	REMAINING_DISTANCE(String.class),

	REMAINING_DISTANCE_SUFFIX(String.class),

	/**
	 * There are primary and secondary remaining-time pairs, each made of a value and a suffix
	 * string.
	 */
	PRIMARY_REMAINING_TIME(String.class),

	PRIMARY_REMAINING_TIME_SUFFIX(String.class),

	SECONDARY_REMAINING_TIME(String.class),

	SECONDARY_REMAINING_TIME_SUFFIX(String.class),

	TRAFFIC_INFO_DESCRIPTION(String.class),

	TRAFFIC_IMAGE(DrawableDescriptor.class),

	DESTINATION_IMAGE(DrawableDescriptor.class),

	USE_COMPACT_VIEW(Boolean.class);

	public final Class<?> valueType;

	private PassengerEtaAttribute(Class<?> valueType) {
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
