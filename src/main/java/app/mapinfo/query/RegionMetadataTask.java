/*
 * Queries region metadata for a set of product ids and reports the rows as country records to a
 * proposal listener. The column list comes from RegionMetadataField, whose order fixes the indices
 * parseRow reads, and the constructor builds a productId IN clause from the given ids. Rows
 * accumulate in results; onComplete passes that list and onError passes an empty one.
 * RegionAccumulator submits this task with itself as listener.
 */
package app.mapinfo.query;

import app.core.TaskException;
import app.location.lookup.AttributeMapper;
import app.map.sigupdate.MapCountry;
import app.map.update.NamedTree;
import app.reflection.MalformedParameterException;
import d.a.h.attribute.Attribute;
import app.route.instruction.SqlConditionBuilder;
import app.route.manager.MapSelectionController.ProposalListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RegionMetadataTask extends MapTask {

    public final ProposalListener listener;

    public final List<NamedTree> results;

    /**
     * Declaration order is column order; parseRow reads indices 3 to 6 and depends on it.
     */
    public enum RegionMetadataField {
        META_DATA_REGION_ID("metadataRegionId"),
        UPDATE_REGION_ID("updateRegionId"),
        PRODUCT_ID("productId"),
        ISO_COUNTRY_CODE("isoCountryCode"),
        ISO_STATE_CODE("isoStateCode"),
        COUNTRY_NAME("countryName"),
        STATE_NAME("stateName");

        public final String key;

        private RegionMetadataField(final String key) {
            this.key = key;
        }
    }

    private static String fieldList() {
        RegionMetadataField[] values;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Gives "metadataRegionId,updateRegionId,...,stateName" with commas only between keys.
        for (RegionMetadataField item : values = RegionMetadataField.values()) {
            if (count++ != 0) {
                builder.append(",");
            }
            builder.append(item.key);
        }
        return builder.toString();
    }

    /**
     * On error the listener gets an empty list, as in the sibling tasks, so the pipeline still
     * moves on.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onError(final int error) {
        listener.onItemsChanged(new ArrayList<NamedTree>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete() {
        // The live results list is passed, not a copy.
        listener.onItemsChanged(results);
    }

    @Override
    public final void parseRow(final Attribute[] attributes) {
        MapCountry result;
        List<NamedTree> results = this.results;
        try {
            // Reads the code and name columns by index: 3 country code, 4 state code, 5 country
            // name, 6 state name.
            String stateName = AttributeMapper.readStringOrNil(attributes[6]);
            String countryName = AttributeMapper.readStringOrNil(attributes[5]);
            String countryCode = AttributeMapper.readStringOrNil(attributes[3]);
            String stateCode = AttributeMapper.readStringOrNil(attributes[4]);
            // Each row becomes a MapCountry with no sub-entries and null as its last argument;
            // ProductDeduplicator later nests states under their country.
            result = new MapCountry(countryName, stateName, countryCode, stateCode, Collections.emptyList(), null);
        } catch (MalformedParameterException e) {
            // A malformed value aborts the row with TaskException and nothing is added.
            throw new TaskException("Error in parsing map metadata: " + e.getMessage());
        }
        results.add(result);
    }

    public RegionMetadataTask(final List<Integer> ids, final ProposalListener listener) {
        // Uses task type 5 with the comma-joined metadata columns.
        super((short) 5, fieldList());
        this.listener = listener;
        this.results = new ArrayList<NamedTree>();
        SqlConditionBuilder sql = new SqlConditionBuilder();
        sql.whereIn("productId", SqlConditionBuilder.Operator.IN, ids);
        this.query = sql.toString();
    }
}
