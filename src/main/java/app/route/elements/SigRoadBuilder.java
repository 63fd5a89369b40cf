/*
 * Collects road values in public fields and passes them to the SigRoad constructor. The arguments
 * do not follow the field names: country goes in as the state code, region as the country, state
 * as the district and district as the locality.
 */
package app.route.elements;

import app.core.value.PositionSample;
import app.util.StateCodes;

/**
 * Builder implementation for the {@link SigRoad}.
 */
public class SigRoadBuilder {
    public String      roadNumber          = "";
    public String      name                = "";
    public String      phoneticsName       = "";
    public String      phoneticsLangCode   = "";
    public String      state               = "";
    public String      district            = "";
    /**
     * region and roadForm default to null, which the SigRoad constructor turns into an unknown
     * country and an empty road form.
     */
    public SigCountry  region;
    public PositionSample.RoadType    roadType            = PositionSample.RoadType.REGULAR;
    public boolean     toll;
    public boolean     inTunnel;
    public String      exits               = "";
    public PositionSample.RoadForm    roadForm;
    public StateCodes.StateCode   country             = StateCodes.StateCode.STATE_UNKNOWN;
    public SigRoad.RoadClass   roadClass           = SigRoad.RoadClass.OTHER;

    /**
     * @return new instance of {@link SigRoad} with configured parameters.
     */
    public SigRoad build () {
        return new SigRoad(
                roadNumber
                , name
                , phoneticsName
                , phoneticsLangCode
                , country
                , region
                , state
                , district
                , roadType
                , toll
                , inTunnel
                , exits
                , roadForm
                , roadClass
                );
    }
}
