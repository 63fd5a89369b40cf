/*
 * Maps category type id 5 to VoiceEntitlement items in the CONTENT category with internal type 1,
 * with streaming off; StreamingVoiceMapper handles id 4 the same way but with streaming on.
 */
package app.content.mapping.impl;

import app.content.mapping.ItemMapper.Category2;
import app.content.mapping.ItemMapper;
import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.core.model.Content;
import app.core.model.ContentItem;
import app.entitlement.model.VoiceEntitlement;
import app.voice.item.Voice2;

public class VoiceMapper implements ItemMapper {

	@Override
	public long getTypeId() {
		return 5L;
	}

	@Override
	public Category2 getCategory() {
		return Category2.CONTENT;
	}

	@Override
	public long getInternalType() {
		Content.ContentType type = Content.ContentType.VOICE;
		return 1;
	}

	@Override
	public boolean accepts(ContentItem item) {
		// Only non-default Voice2 items match, which is the exact complement of
		// StreamingVoiceMapper.
		if (item instanceof Voice2) {
			Voice2 voice = (Voice2) item;
			return !voice.isDefault();
		}
		return false;
	}

	@Override
	public ContentItem createItem(MappingRequest request) throws MappingException {
		// Overwrites any streaming value the caller set on the request before the entitlement is
		// built.
		request.streaming = false;
		return new VoiceEntitlement(request);
	}
}
