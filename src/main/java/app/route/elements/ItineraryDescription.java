/*
 * Named itinerary entry for NamedItem lists: the name doubles as the label and is the only field
 * used for equality and hashing, while the sort order comes from the modified time. Labels are
 * kept in a list exposed read-only, and both constructors create the entry enabled. The copy
 * constructor takes the name, rank and labels but leaves created and modified at zero.
 */
package app.route.elements;

import app.core.value.NamedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes an itinerary by name, with rank, creation and modification times,
 * labels and an enabled flag.
 */
public class ItineraryDescription implements NamedItem
{
    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public String getLabel()
    {
        return this.name;
    }

    /** The label is the name, so this renames the description. */
    @Override
    public void setLabel(final String aLabel)
    {
        this.name = aLabel;
    }

    public List<String> getLabels()
    {
        // Read-only view of the live list, so labels added later through the public field show
        // through.
        return Collections.unmodifiableList(this.labels);
    }

    @Override
    public long getSortOrder()
    {
        // Sorting uses the modification time, not the rank or the creation time.
        return this.modified;
    }

    @Override
    public boolean isEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean equals(final Object object)
    {
        // There is no identity shortcut, and a null name in this object throws at the comparison
        // below.
        if (object == null)
            return false;

        if (!(object instanceof ItineraryDescription))
            return false;

        // Only names are compared, so descriptions that differ in rank, labels or times are equal
        // when their names match; hashCode follows the same rule.
        return this.name.equals(((ItineraryDescription) object).name);
    }

    @Override
    public int hashCode()
    {
        return this.name.hashCode();
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append("SigItineraryDescription(");

        builder.append("name=").append(this.name)
                .append(", rank=").append(this.rank)
                .append(", created=").append(this.created)
                .append(", modified=").append(this.modified);

        // Labels are appended only when present, with commas between them and none before the
        // first: labels a and b give ",labels=a,b".
        if (!this.labels.isEmpty())
        {
            int idx = 0;

            builder.append(",labels=");
            for (final String lab : this.labels)
            {
                if (idx > 0)
                    builder.append(",");

                builder.append(lab);

                ++idx;
            }
        }

        builder.append(")");

        return builder.toString();
    }

    /** Instantiates an instance object with a given name, marked initially as "enabled". */
    public ItineraryDescription(final String name)
    {
        this.name         = name;
        this.enabled      = true;
        this.labels       = new ArrayList<>();
        // New descriptions start at rank THIRD, with created and modified left at 0.
        this.rank         = Rank.THIRD;
    }

    /** Copies the name, rank and labels of another description; the copy is enabled. */
    public ItineraryDescription(final ItineraryDescription trs)
    {
        this.name    = trs.name;
        this.rank    = trs.rank;
        this.enabled = true;
        this.labels  = new ArrayList<>();
        // Labels are copied into a fresh list, so later changes to either description's list do
        // not affect the other.
        this.labels.addAll(trs.labels);
    }

    public String name;
    public Rank   rank;
    public long   created,
           modified;
    public final List<String> labels;
    public boolean enabled;
}
