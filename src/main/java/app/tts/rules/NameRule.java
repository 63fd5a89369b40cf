/*
 * A rule that sorts the given voice list in place by name and returns that same list object.
 * Unlike GenderRule and LocaleRule, it never filters and never calls any children. Under
 * LocaleRule.applyRules its result is the working list itself, whose voices the addAll call copies
 * before the clear.
 */
package app.tts.rules;

import app.nav.base.voice.VoiceDescriptor;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NameRule extends Rule {

    public static class NameComparator implements Comparator, Serializable {
        private NameComparator() {
        }

        @Override
        public int compare(Object a, Object b) {
            // Fetches a Collator for the default locale on every comparison, so names are ordered
            // by locale-aware collation rather than by raw char values.
            return Collator.getInstance().compare(((VoiceDescriptor) a).getName(), ((VoiceDescriptor) b).getName());
        }
    }

    public NameRule() {
        this.children = new ArrayList();
    }

    @Override
    public List<VoiceDescriptor> filter(List<VoiceDescriptor> voices) {
        Collections.sort(voices, new NameComparator());
        return voices;
    }

    @Override
    public String toString() {
        return "NameRule (ascending)";
    }
}
