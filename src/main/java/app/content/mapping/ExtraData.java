/*
 * Holder for one optional string value that a MappingRequest carries.
 */
package app.content.mapping;

public class ExtraData {

	public String value;
}
