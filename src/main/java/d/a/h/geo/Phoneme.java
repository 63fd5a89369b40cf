/*
 * Immutable pronunciation text paired with its language code and a format byte.
 */
package d.a.h.geo;

public final class Phoneme
{
	public final String text;
	public final String languageCode;
	public final byte format;
	
	public Phoneme(String text, String languageCode, byte format)
	{
		this.text = text;
		this.languageCode = languageCode;
		this.format = format;
	}
}
