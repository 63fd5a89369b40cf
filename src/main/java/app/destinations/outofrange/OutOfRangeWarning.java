/*
 * Defines out-of-range warnings as Actions and lists the kinds of message. Each kind pairs
 * resource ids for a combustion-vehicle text, an electric-vehicle text and an action label.
 */
package app.destinations.outofrange;

import com.obsatro.gplay.navapp.nds.R;

import app.util.Action;

public interface OutOfRangeWarning extends Action {

    /**
     * The two destination messages share the search label, while the fuel-station and waypoint
     * messages share the yes label.
     */
    enum OutOfRangeMessage {
        DESTINATION_OUT_OF_RANGE(R.string.navui_destination_out_of_range_combustion,
                R.string.navui_destination_out_of_range_electric,
                R.string.navui_search),
        DESTINATION_MIGHT_BE_OUT_OF_RANGE(R.string.navui_destination_might_be_out_of_range_combustion,
                R.string.navui_destination_might_be_out_of_range_electric,
                R.string.navui_search),
        FUEL_STATION_OUT_OF_RANGE(R.string.navui_fuel_station_out_of_range_combustion,
                R.string.navui_fuel_station_out_of_range_electric,
                R.string.navui_yes),
        WAYPOINT_OUT_OF_RANGE(R.string.navui_waypoint_out_of_range_combustion,
                R.string.navui_waypoint_out_of_range_electric,
                R.string.navui_yes);

        final public int combustionMessageRes;
        final public int electricMessageRes; // if electric vehicle
        final public int actionLabelRes;

        /**
         * Stores the three resource ids as given.
         */
        OutOfRangeMessage(int combustionMessageRes, int electricMessageRes, int actionLabelRes) {
            this.combustionMessageRes = combustionMessageRes;
            this.electricMessageRes = electricMessageRes;
            this.actionLabelRes = actionLabelRes;
        }

    }
}
