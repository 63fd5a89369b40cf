/*
 * Base for POI suggestion results with no location of their own: a null location and rank -1.
 */
package app.search.model2;

import app.core.Location2;
import app.core.result.Destination;
import app.route.poi.PoiRepository;

abstract public class PoiResultBase extends SearchResultBase implements Destination
{
    public PoiResultBase(SearchResultBuilder builder, PoiRepository poiRepository)
    {
        super(builder, poiRepository);
    }

    public PoiResultBase()
    {
        super((Location2) null, -1, -2);
    }
}
