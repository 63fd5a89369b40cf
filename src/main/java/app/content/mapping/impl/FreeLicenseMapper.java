/*
 * Maps category type id 1 to free MobileLicense items in the LICENSE category;
 * PremiumLicenseMapper handles id 2 with the opposite flag.
 */
package app.content.mapping.impl;

import app.content.mapping.ItemMapper.Category2;
import app.content.mapping.ItemMapper;
import app.content.mapping.MappingException;
import app.content.mapping.MappingRequest;
import app.content.license.MobileLicense;
import app.core.model.ContentItem;
import app.core.model.SelectableItem;

public class FreeLicenseMapper implements ItemMapper {

	@Override
	public long getTypeId() {
		return 1L;
	}

	@Override
	public Category2 getCategory() {
		return Category2.LICENSE;
	}

	@Override
	public long getInternalType() {
		throw new UnsupportedOperationException("Licenses have no internal type");
	}

	@Override
	public boolean accepts(ContentItem item) {
		// Items that are not SelectableItem are rejected, so only non-premium licenses match.
		if (item instanceof SelectableItem) {
			SelectableItem licItem = (SelectableItem) item;
			return !licItem.isPremium();
		}
		return false;
	}

	@Override
	public ContentItem createItem(MappingRequest request) throws MappingException {
		// Overwrites any caller value on the shared request, so MobileLicense always finds premium
		// set.
		request.premium = false;
		return new MobileLicense(request);
	}

}
