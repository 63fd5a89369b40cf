/*
 * Contract for building a ContentItem from a MappingRequest for one type id, and for classifying
 * existing items.
 */
package app.content.mapping;

import app.core.model.ContentItem;

public interface ItemMapper {

	enum Category2 {
		LICENSE,
		CONTENT,
		SERVICE,
		FEATURE_UNLOCK,
		;
	}

	long getTypeId();

	Category2 getCategory();

	long getInternalType();

	boolean accepts(ContentItem item);

	ContentItem createItem(MappingRequest request) throws MappingException;
}
