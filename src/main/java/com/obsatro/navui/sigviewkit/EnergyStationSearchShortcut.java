/*
 * Shows one icon for a station search shortcut, and setIconType picks how it looks. The NONE type
 * hides the whole layout, a type found in iconResources shows the layout and loads that type's
 * drawable into iconImage, and any other type throws. Both constructors resolve the electric and
 * petrol icons from theme attributes when the view is built.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.gplay.navapp.nds.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obsatro.navui.controlport.NavImage;
import app.screen.NavUtils;
import com.obsatro.navui.viewkit.NavTimelineView;

import java.util.HashMap;

public class EnergyStationSearchShortcut extends RelativeLayout {
	final Integer electricIconResource;
	final Integer petrolIconResource;

	NavImage iconImage;

	/**
	 * Lookup from icon type to drawable resource id that setIconType reads; a type with no entry
	 * here is rejected with a RuntimeException.
	 */
	final HashMap<NavTimelineView.StationSearchShortcutIconType, Integer> iconResources;

	public EnergyStationSearchShortcut(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.iconResources = new HashMap<NavTimelineView.StationSearchShortcutIconType, Integer>();
		this.electricIconResource = NavUtils.resolveAttrResourceId(this.getContext(), R.attr.navui_notificationToastLowRangeElectricIcon);
		this.petrolIconResource = NavUtils.resolveAttrResourceId(this.getContext(), R.attr.navui_notificationToastLowRangePetrolIcon);
	}

	public EnergyStationSearchShortcut(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.iconResources = new HashMap<NavTimelineView.StationSearchShortcutIconType, Integer>();
		this.electricIconResource = NavUtils.resolveAttrResourceId(this.getContext(), R.attr.navui_notificationToastLowRangeElectricIcon);
		this.petrolIconResource = NavUtils.resolveAttrResourceId(this.getContext(), R.attr.navui_notificationToastLowRangePetrolIcon);
	}

	public final void setIconType(NavTimelineView.StationSearchShortcutIconType type) {
		// NONE is checked before the map, so it hides the view even without an entry and never
		// touches iconImage.
		if (type == NavTimelineView.StationSearchShortcutIconType.NONE) {
			this.setVisibility(GONE);
		} else if (this.iconResources.containsKey(type)) {
			this.setVisibility(VISIBLE);
			this.iconImage.setImageResource(this.iconResources.get(type));
		} else {
			throw new RuntimeException("Invalid StationSearchShortcutIconType " + type);
		}
	}
}
