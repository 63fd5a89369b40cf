/*
 * Pairs an intersection name with a RouteCallback that carries audio information, and derives a
 * turn rule by looking up the audio language in the IsoCountry table. equals compares the name and
 * the audio info, hashCode mixes the same two values, and toString prints them together with the
 * derived rule.
 */
package app.route.elements;

import app.core.value.RouteCallback;
import app.core.value.RouteInstruction.TurnRuleSet;
import app.plate.parse.IsoCountry;

import static app.screen.NavUtils.hashCodeOrZero;

/**
 * An audible reference to an intersection: its name and audio information.
 */
public class IntersectionAudible implements TurnRuleSet
{
    public IntersectionAudible(final String name,
                               final RouteCallback audioInfo)
    {
        this.name = name;
        this.audioInfo = audioInfo;
    }

    public TurnRule getPositionRule()
    {
        // The callback must be an AudioInfo; any other RouteCallback throws ClassCastException
        // here, and toString reaches this cast too.
        final AudioInfo info = (AudioInfo) this.audioInfo;
        
        // A language missing from the table gives NO_RULE, so get is called only for a known key.
        return IsoCountry.BY_CODE.containsKey(info.language) ? 
        	IsoCountry.BY_CODE.get(info.language).action : TurnRule.NO_RULE;
    }

    @Override
    public boolean equals(final Object other)
    {
        if (other == this)
            return true;

        if (!(other instanceof IntersectionAudible))
            return false;

        final IntersectionAudible that = (IntersectionAudible) other;

        // Both fields are dereferenced or compared directly, so a null name throws here.
        return this.name.equals(that.name)
               && this.audioInfo.equals(that.audioInfo);
    }

    @Override
    public int hashCode()
    {
        int result;

        // Starts from 53 plus the name hash, and each later term multiplies the running result by
        // 53 before adding.
        result = 53 + this.name.hashCode();
        result = 53 * result + hashCodeOrZero(this.audioInfo);
        result = 53 * result + hashCodeOrZero(null);

        return result;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("SigIntersectionAudible (");
        builder.append("Name: ")
               .append(this.name)
               .append(", ")
               .append("AudioInfo: ")
               .append(this.audioInfo)
               .append(", ")
               .append("PositionRule: ")
               .append(getPositionRule().name())
               .append(")");

        return builder.toString();
    }

    public final RouteCallback audioInfo;
    public final String name;
    
}
