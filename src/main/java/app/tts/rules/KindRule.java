/*
 * Selects voices of one kind (TTS, recorded, celebrity or any) from a list and hands that
 * selection to its child rules, joining their results in child order to form a priority list. The
 * parser builds it from a "type" element and fills its children from nested elements.
 */
package app.tts.rules;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.nav.base.voice.VoiceDescriptor;
import app.support.Log2;

public class KindRule extends Rule {
	public final KindFilter kind;

	public static enum KindFilter {
		TTS,
		RECORDED,
		CELEBRITY,
		ANY,
	}

	/**
	 * Matched case-insensitively; any other text, including an empty string, means ANY.
	 */
	public KindRule(String kindName) {
		if (kindName.equalsIgnoreCase("recorded")) {
			kind = KindFilter.RECORDED;
		} else {
			if (kindName.equalsIgnoreCase("tts")) {
				kind = KindFilter.TTS;
			} else {
				if (kindName.equalsIgnoreCase("celebrity")) {
					kind = KindFilter.CELEBRITY;
				} else {
					kind = KindFilter.ANY;
				}
			}
		}
		children = new ArrayList<Rule>();
	}

	@Override
	public String toString() {
		return Log2.newBuilder("TypeRule (").append(kind).append(")").toString();
	}

	@Override
	public List<VoiceDescriptor> filter(List<VoiceDescriptor> voices) {
		List<VoiceDescriptor> selected = new ArrayList<VoiceDescriptor>();
		// Matching voices are moved out of the given list; the rest stay there
		for (Iterator<VoiceDescriptor> it = voices.iterator(); it.hasNext();) {
			VoiceDescriptor vd = it.next();
			// RECORDED maps to CannedVoice; ANY accepts every voice, so the given list ends up
			// empty.
			boolean allowed = kind == KindFilter.ANY || (kind == KindFilter.TTS && vd.getKind() == VoiceDescriptor.VoiceKind.TTS) ||
					(kind == KindFilter.RECORDED && vd.getKind() == VoiceDescriptor.VoiceKind.CannedVoice) ||
					(kind == KindFilter.CELEBRITY && vd.getKind() == VoiceDescriptor.VoiceKind.Celebrity);
			if (allowed) {
				selected.add(vd);
				it.remove();
			}
		}

		// Each child filters the same selected list; a child that removes its matches, as this
		// rule does, leaves later children only the rest. With no children the result is empty.
		java.util.List<VoiceDescriptor> prioritized = new ArrayList<VoiceDescriptor>();
		for (Rule child : children) {
			prioritized.addAll(child.filter(selected));
		}
		return prioritized;
	}
}
