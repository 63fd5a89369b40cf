/*
 * Immutable type and URI string pair; ContentProvisioningProxy writes them with limits 64 and 512.
 */
package d.a.h.contentprovisioning;

public final class ContentItem {
	public final String contentType;

	public final String contentURI;

	public ContentItem(String contentType, String contentURI) {
		this.contentType = contentType;
		
		this.contentURI = contentURI;
	}
}
