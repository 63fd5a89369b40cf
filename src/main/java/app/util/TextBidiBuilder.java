/*
 * Builds a string from nonempty pieces. A piece whose base direction differs from the buffer's is
 * wrapped in Unicode directional embedding marks and followed by a mark of the buffer's direction,
 * so it cannot reorder its neighbors.
 */
package app.util;

import app.screen.NavUtils;

import java.text.Bidi;

public class TextBidiBuilder {

	public final StringBuilder buffer = new StringBuilder();
	
	public void appendText(String text) {
		if (NavUtils.hasText(text)) {
			if (buffer.length() == 0) {
				buffer.append(text);
			} else {
				// The combined text sets the default for the buffer, and the buffer sets the
				// default for the new text, so text with no strong characters, such as digits,
				// takes the buffer's direction and is appended plain.
				Bidi combinationBidi = new Bidi(buffer.toString() + text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
				Bidi currentBufferBidi = new Bidi(buffer.toString(), combinationBidi.baseIsLeftToRight() ? Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT : Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT);
				Bidi appendTextBidi = new Bidi(text, currentBufferBidi.baseIsLeftToRight() ? Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT : Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT);
				if (currentBufferBidi.baseIsLeftToRight() == appendTextBidi.baseIsLeftToRight()) {
					buffer.append(text);
				} else if (appendTextBidi.baseIsLeftToRight()) {
					// A left-to-right piece after right-to-left text is wrapped as LRE, text, PDF,
					// then RLM.
					buffer.append("\u202a")
						.append(text)
						.append("\u202c")
						.append("\u200f");
				} else {
					// A right-to-left piece after left-to-right text is wrapped as RLE, text, PDF,
					// then LRM.
					buffer.append("\u202b")
						.append(text)
						.append("\u202c")
						.append("\u200e");
				}
			}
		}
	}
	
	public void appendWithSeparator(String separator, String text) {
		if (NavUtils.hasText(text)) {
			// The separator is added only between pieces, and it does not go through the direction
			// check.
			if (buffer.length() > 0) {
				buffer.append(separator);
			}
			appendText(text);
		}
	}

	@Override public String toString() {
		return buffer.toString();
	}
}
