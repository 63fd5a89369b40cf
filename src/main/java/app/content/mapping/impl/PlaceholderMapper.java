/*
 * Registers category type id 3 in the CONTENT category with internal type 0; no item is accepted,
 * and a request with this id builds to null.
 */
package app.content.mapping.impl;

import app.content.mapping.ItemMapper.Category2;
import app.content.mapping.ItemMapper;
import app.content.mapping.MappingRequest;
import app.core.model.ContentItem;

public class PlaceholderMapper implements ItemMapper {

	@Override
	public long getTypeId() {
		return 3L;
	}

	@Override
	public Category2 getCategory() {
		return Category2.CONTENT;
	}

	@Override
	public long getInternalType() {
		return 0;
	}

	@Override
	public boolean accepts(ContentItem item) {
		return false;
	}

	@Override
	public ContentItem createItem(MappingRequest request) {
		return null;
	}
}
