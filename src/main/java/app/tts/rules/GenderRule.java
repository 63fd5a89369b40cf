/*
 * A rule node that picks voices by gender and passes the picked ones to its child rules. filter
 * moves each matching voice out of the caller's list into a working list, so the caller is left
 * holding only the non-matches. It then concatenates each child's result in child order. With no
 * children it returns an empty list even when voices matched. Any string other than "female" or
 * "male", compared case-insensitively, means Any.
 */
package app.tts.rules;

import app.nav.base.voice.VoiceDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GenderRule extends Rule {
    public final Gender gender;

    public enum Gender {
        Female,
        Male,
        Any
    }

    public GenderRule(String genderValue) {
        if ("female".equalsIgnoreCase(genderValue)) {
            this.gender = Gender.Female;
        } else if ("male".equalsIgnoreCase(genderValue)) {
            this.gender = Gender.Male;
        } else {
            this.gender = Gender.Any;
        }
        this.children = new ArrayList();
    }

    @Override
    public List<VoiceDescriptor> filter(List<VoiceDescriptor> voices) {
        List<VoiceDescriptor> result = new ArrayList();
        List<VoiceDescriptor> toApply = new ArrayList();
        Iterator<VoiceDescriptor> iter = voices.iterator();
        while (iter.hasNext()) {
            VoiceDescriptor voice = iter.next();
            boolean matches = this.gender == Gender.Any;
            // Female matches voices whose getGender() is false and Male those where it is true;
            // Any already matched every voice above.
            if ((this.gender == Gender.Female && !voice.getGender()) || (this.gender == Gender.Male && voice.getGender())) {
                matches = true;
            }
            if (matches) {
                toApply.add(voice);
                // Removal goes through the iterator, so the caller's list must support remove and
                // is changed in place.
                iter.remove();
            }
        }
        // Every child gets the same toApply list, so a child that removes voices from its input,
        // such as another GenderRule, shrinks what later children see.
        for (Rule child : this.children) {
            result.addAll(child.filter(toApply));
        }
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("GenderRule (").append(this.gender).append(")").toString();
    }
}
