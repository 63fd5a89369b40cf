/*
 * Maps category type id 11 to FeatureUnlockItem in the FEATURE_UNLOCK category and accepts any
 * ContentEntry; like the license mappers, it has no internal type.
 */
package app.content.mapping.impl;

import app.content.mapping.ItemMapper.Category2;
import app.content.mapping.ItemMapper;
import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.content.feature.FeatureUnlockItem;
import app.core.model.ContentEntry;
import app.core.model.ContentItem;

public class FeatureUnlockMapper implements ItemMapper {
    @Override
    public long getTypeId() {
        return 11L;
    }

    @Override
    public Category2 getCategory() {
        return Category2.FEATURE_UNLOCK;
    }

    /**
     * This always throws, so callers must check the category before asking for an internal type.
     */
    @Override
    public long getInternalType() {
        throw new UnsupportedOperationException("Feature unlocks have no internal type");
    }

    @Override
    public boolean accepts(ContentItem item) {
        return item instanceof ContentEntry;
    }

    @Override
    public ContentItem createItem(MappingRequest request) throws MappingException {
        return new FeatureUnlockItem(request);
    }
}
