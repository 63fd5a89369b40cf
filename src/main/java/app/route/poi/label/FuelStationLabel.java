package app.route.poi.label;

/**
 * Labels for truck-friendly fuel stations.
 */
public enum FuelStationLabel {
    /**
     * The constant name must equal a place category name exactly, because TruckLabelProvider finds
     * it with valueOf.
     */
    PETROL_STATION("ic_truck_friendly_fuel_station.png",
            "res::attr/navui_poi_category_truck_friendly_petrol_station");

    /** The icon path. */
    public final String iconPath;

    /** The label resource. */
    public final String labelResource;

    FuelStationLabel(String iconPath, String labelResource) {
        this.iconPath = iconPath;
        this.labelResource = labelResource;
    }
}
