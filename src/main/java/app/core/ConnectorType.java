/*
 * Pairs each connector kind shown in the UI with an Android theme attribute for its icon and with
 * the set of ChargingProfile.ConnectorType values that count as that kind. A single entry can
 * stand for several profile types, so a caller can test compatibility with
 * compatibleTypes.contains(profileType) instead of comparing names.
 */
package app.core;

import com.obsatro.gplay.navapp.nds.R;

import java.util.Arrays;
import java.util.EnumSet;

public enum ConnectorType
{
	STANDARD_HOUSE_HOLD_COUNTRY_SPECIFIC(
			R.attr.navui_evConnectorDomesticPlugGenericIcon, ChargingProfile.ConnectorType.STANDARD_HOUSE_HOLD_COUNTRY_SPECIFIC),

	IEC62196_TYPE_1(
			R.attr.navui_evConnectorType1YazakiIcon, ChargingProfile.ConnectorType.IEC62196_TYPE_1),

	IEC62196_TYPE_1_CCS(
			R.attr.navui_evConnectorType1ComboIcon, ChargingProfile.ConnectorType.IEC62196_TYPE_1_CCS),

	/**
	 * Covers three profile types: the plain Type 2 value plus its cable-attached and outlet forms.
	 * A profile of any of them shows this entry's icon.
	 */
	IEC62196_TYPE_2(
			R.attr.navui_evConnectorType2MennekesIcon, ChargingProfile.ConnectorType.IEC62196_TYPE_2, 
			ChargingProfile.ConnectorType.IEC62196_TYPE_2_CABLE_ATTACHED,
			ChargingProfile.ConnectorType.IEC62196_TYPE_2_OUTLET),

	IEC62196_TYPE_2_CCS(
			R.attr.navui_evConnectorType2ComboIcon, ChargingProfile.ConnectorType.IEC62196_TYPE_2_CCS),
	
	IEC62196_TYPE_3(
			R.attr.navui_evConnectorType3cIcon, ChargingProfile.ConnectorType.IEC62196_TYPE_3,
			ChargingProfile.ConnectorType.IEC62196_TYPE_3_OUTLET),

	CHADEMO(
			R.attr.navui_evConnectorChademoIcon, ChargingProfile.ConnectorType.CHADEMO),
	
	/**
	 * Shares the Type 2 icon attribute with IEC62196_TYPE_2, but its compatible set holds only
	 * GBT20234_PART_2.
	 */
	GBT20234_PART_2(
			R.attr.navui_evConnectorType2MennekesIcon, ChargingProfile.ConnectorType.GBT20234_PART_2),
	
	GBT20234_PART_3(
			R.attr.navui_evConnectorChinaPart3Icon, ChargingProfile.ConnectorType.GBT20234_PART_3),

	IEC60309_AC_1_PHASE_BLUE(
			R.attr.navui_evConnectorIndustrialBlueIcon, ChargingProfile.ConnectorType.IEC60309_AC_1_PHASE_BLUE),

	IEC60309_AC_3_PHASE_RED(
			R.attr.navui_evConnectorIndustrialRedIcon, ChargingProfile.ConnectorType.IEC60309_AC_3_PHASE_RED),

	IEC60309_DC_PHASE_WHITE(
			R.attr.navui_evConnectorIndustrialWhiteIcon, ChargingProfile.ConnectorType.IEC60309_DC_PHASE_WHITE),

	TESLA(
			R.attr.navui_evConnectorTeslaPortIcon, ChargingProfile.ConnectorType.TESLA);

	public final EnumSet<ChargingProfile.ConnectorType> compatibleTypes;
	public final int iconRes;
	
	private ConnectorType(final int iconRes, final ChargingProfile.ConnectorType ... compatibleTypes)
	{
		// Starts from EnumSet.noneOf and then adds the varargs. EnumSet.copyOf on a collection
		// that is not an EnumSet throws when that collection is empty, so this form also works for
		// an empty argument list.
		this.compatibleTypes = EnumSet.noneOf(ChargingProfile.ConnectorType.class);
		this.compatibleTypes.addAll(Arrays.asList(compatibleTypes));
		this.iconRes = iconRes;
	}
}
