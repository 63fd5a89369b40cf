/*
 * Title and description of an event in one language; the proxy leaves either text null when
 * absent.
 */
package d.a.h.traffic;

public final class EventText {

	public final String languageCode;
	public final String eventTitle;
	public final String eventDescription;

	public EventText(String languageCode, String eventTitle, String eventDescription) {
		this.languageCode = languageCode;
		this.eventTitle = eventTitle;
		this.eventDescription = eventDescription;
	}

}
