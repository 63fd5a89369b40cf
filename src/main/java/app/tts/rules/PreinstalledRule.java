/*
 * Splits voices by whether isDefaultVoice reports them as preinstalled, using a mode set from its
 * text: "true" keeps preinstalled voices, "false" keeps user-installed ones and anything else
 * keeps all. Like KindRule, it moves matches out of the caller's list and returns its children's
 * results concatenated in order.
 */
package app.tts.rules;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.nav.base.voice.VoiceDescriptor;
import app.support.Log2;

public class PreinstalledRule extends Rule {
	public final PreinstalledMode mode;

	public static enum PreinstalledMode {
		PreInstalled,
		UserInstalled,
		Any,
	}

	public PreinstalledRule(String text) {
		if (text.equalsIgnoreCase("true")) {
			mode = PreinstalledMode.PreInstalled;
		} else {
			if (text.equalsIgnoreCase("false")) {
				mode = PreinstalledMode.UserInstalled;
			} else {
				mode = PreinstalledMode.Any;
			}
		}
		children = new ArrayList<Rule>();
	}

	@Override
	public String toString() {
		return Log2.newBuilder("PreinstalledRule (").append(mode).append(")").toString();
	}

	@Override
	public List<VoiceDescriptor> filter(List<VoiceDescriptor> voices) {
		boolean allowed = false;
		java.util.List<VoiceDescriptor> selected = new ArrayList<VoiceDescriptor>();
		// Matching voices are moved out of the given list; the rest stay there
		for (Iterator<VoiceDescriptor> it = voices.iterator(); it.hasNext();) {
			VoiceDescriptor vd = it.next();
			switch (mode) {
			case UserInstalled:
				// UserInstalled keeps only voices whose isDefaultVoice is false; AbstractVoice
				// returns true there.
				allowed = !vd.isDefaultVoice();
				break;
			case PreInstalled:
				allowed = vd.isDefaultVoice();
				break;
			case Any:
				allowed = true;
				break;
			// All three modes are handled above; this throws only if a mode is added without a
			// case.
			default:
				throw new RuntimeException(Log2.newBuilder("unknown preinstalled rule type : ").append(toString()).toString());
			}
			if (allowed) {
				selected.add(vd);
				it.remove();
			}
		}

		// Results follow child order, which is the order of the nested elements in the rules XML.
		java.util.List<VoiceDescriptor> prioritized = new ArrayList<VoiceDescriptor>();
		for (Rule child : children) {
			prioritized.addAll(child.filter(selected));
		}
		return prioritized;
	}
}
