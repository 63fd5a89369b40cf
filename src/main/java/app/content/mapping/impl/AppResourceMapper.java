/*
 * Maps category type id 10 to AppResourceEntitlement items in the CONTENT category with internal
 * type 2, and accepts only GenericContent instances.
 */
package app.content.mapping.impl;

import app.content.mapping.ItemMapper.Category2;
import app.content.mapping.ItemMapper;
import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.core.model.Content;
import app.core.model.ContentItem;
import app.entitlement.model.AppResourceEntitlement;
import app.voice.item.GenericContent;

public class AppResourceMapper implements ItemMapper {

	@Override
	public long getTypeId() {
		return 10L;
	}

	@Override
	public Category2 getCategory() {
		return Category2.CONTENT;
	}

	@Override
	public long getInternalType() {
		Content.ContentType type = Content.ContentType.APP_RESOURCE;
		return 2;
	}

	@Override
	public boolean accepts(ContentItem item) {
		return item instanceof GenericContent;
	}

	/**
	 * The request is passed on unchanged, unlike the license and voice mappers, which set a flag
	 * on it first.
	 */
	@Override
	public ContentItem createItem(MappingRequest request) throws MappingException {
		return new AppResourceEntitlement(request);
	}
}
