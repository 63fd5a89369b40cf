/*
 * Base of the voice-filter tree: each rule filters a list and may hold child rules that refine its
 * selection.
 */
package app.tts.rules;

import java.util.List;

import app.nav.base.voice.VoiceDescriptor;

public abstract class Rule {
	public java.util.List<Rule> children;

	public abstract List<VoiceDescriptor> filter(List<VoiceDescriptor> voices);
}
