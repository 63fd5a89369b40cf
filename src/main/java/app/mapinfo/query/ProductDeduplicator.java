/*
 * Groups region metadata into countries with their states beneath them and delivers one entry per
 * country code. A first pass skips items labelled "XXX", creates a copier for the first item seen
 * with each country code and sets aside every state. A second pass attaches a new state record to
 * its country's copier, and a final pass collects each copier's copy. The LinkedHashMap keeps
 * countries in the order their codes first appear.
 */
package app.mapinfo.query;

import app.map.sigupdate.MapCountry;
import app.map.update.NamedTree;
import app.plate.parse.PipelineStage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ProductDeduplicator extends PipelineStage {

    @Override
    public final boolean isRecoverable(final Object error) {
        return (Boolean) error;
    }

    @Override
    public void onCancel() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public final void execute() {
        // The previous stage must have produced NamedTree items that are MapCountry instances, or
        // the casts below fail.
        List<NamedTree> result = (List) getResult();
        LinkedHashMap<String, MapCountry.MapCountryCopier> countryMap = new LinkedHashMap<String, MapCountry.MapCountryCopier>();
        ArrayList<MapCountry> list = new ArrayList<MapCountry>();
        Iterator<NamedTree> tree = result.iterator();
        while (tree.hasNext()) {
            NamedTree region = tree.next();
            if (!region.getLabel().equals("XXX")) {
                MapCountry item = (MapCountry) region;
                if (!countryMap.containsKey(item.countryCode)) {
                    // The copier is built from whichever item carries the code first, state or
                    // not; later items with the same code reuse it.
                    countryMap.put(item.countryCode, new MapCountry.MapCountryCopier(item));
                }
                if (item.isState()) {
                    list.add(item);
                }
            }
        }
        Iterator<MapCountry> iterable = list.iterator();
        while (iterable.hasNext()) {
            MapCountry next = iterable.next();
            MapCountry.MapCountryCopier copier = countryMap.get(next.countryCode);
            if (copier != null) {
                // Each state is rebuilt with the country's copy as its final argument and added to
                // that country's subCountries.
                copier.subCountries.add(new MapCountry(
                        next.countryName,
                        next.stateName,
                        next.countryCode,
                        next.stateCode,
                        next.subCountries,
                        copier.copy));
            }
        }
        Collection<MapCountry.MapCountryCopier> collection = countryMap.values();
        int countryCount = countryMap.size();
        // Sized to the number of distinct country codes.
        ArrayList<MapCountry> resultList = new ArrayList<MapCountry>(countryCount);
        Iterator<MapCountry.MapCountryCopier> iterator = collection.iterator();
        while (iterator.hasNext()) {
            MapCountry.MapCountryCopier nextCopy = iterator.next();
            resultList.add(nextCopy.copy);
        }
        this.deliver(resultList, Boolean.TRUE);
    }

    public ProductDeduplicator() {

    }
}
