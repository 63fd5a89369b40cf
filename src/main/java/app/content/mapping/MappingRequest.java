/*
 * Fields are set directly or through chained with* setters, and any boxed field stays null until
 * it is set. The chosen mapper may write premium or streaming back into this same request while it
 * builds.
 */
package app.content.mapping;

import app.core.model.ContentItem;

import java.util.List;

/**
 * Intermediate, short-living object to gather all parameters needed to construct specific {@link ContentItem} instance.
 * {@link #build()} hands it to the mapper registered for {@link #categoryType}.
 */
public final class MappingRequest {

	public Long ownerId;
	public String title;
	public String subtitle;
	public String url;
	public String path;
	public String description;

	public Long itemId;
	public Long categoryType;
	public Boolean enabled;
	public Long sortOrder;
	public Long timestamp;
	public Boolean downloaded;
	public Boolean streaming;
	public Boolean premium;
	public ExtraData extraData;


	public ContentItem build() throws MappingException {

		List<ItemMapper> mappers = MapperRegistry.MAPPERS;
		// This check comes first so that the loop never unboxes a null Long.
		if (categoryType == null) {
			throw new MappingException("Category not set");
		}
		// The first mapper whose id equals categoryType wins. For example, 2 reaches
		// PremiumLicenseMapper and yields a premium MobileLicense, while 8 matches no mapper and
		// falls through to the exception.
		for (ItemMapper mapper : MapperRegistry.MAPPERS) {
			if (mapper.getTypeId() == categoryType) {
				return mapper.createItem(this);
			}
		}
		throw new MappingException("No known mapper for category type: " + categoryType);
	}

	/**
	 * Each with* setter returns this so that calls can be chained before build.
	 */
	public MappingRequest withEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
		return this;
	}

	public MappingRequest withTitle(String title) {
		this.title = title;
		return this;
	}

	public MappingRequest withUrl(String url) {
		this.url = url;
		return this;
	}

	public MappingRequest withCategoryType(long categoryType) {
		this.categoryType = categoryType;
		return this;
	}

	public MappingRequest withOwnerId(long ownerId) {
		this.ownerId = ownerId;
		return this;
	}

	public MappingRequest withItemId(long itemId) {
		this.itemId = itemId;
		return this;
	}

	public MappingRequest withSortOrder(long sortOrder) {
		this.sortOrder = sortOrder;
		return this;
	}

	public MappingRequest withTimestamp(long timestamp) {
		this.timestamp = timestamp;
		return this;
	}
}
