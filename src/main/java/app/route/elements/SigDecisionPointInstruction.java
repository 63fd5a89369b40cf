/*
 * Pairs a reference-route instruction with an alternative-route instruction at a decision point,
 * plus the alternative's uuid, a handle and a time difference. These are exposed through Maneuver
 * under other names: getCurrentInstruction gives the alternative instruction, getNextInstruction
 * the reference, getIndex the time difference, getInstruction the uuid, and getDistanceMeters the
 * handle. Instances order by the alternative instruction's distance to the next one. Equality
 * covers the uuid, the time difference and both instructions, but not the handle.
 */
package app.route.elements;

import app.core.value.Maneuver;
import app.core.value.RouteInstruction;

public final class SigDecisionPointInstruction implements Maneuver,
        Comparable
{
    public final RouteInstruction alternativeRouteInstruction;
    /**
     * The only non-final field; changing it while an instance sits in a hash-based collection
     * changes its hashCode and equals.
     */
    public String alternativeRouteUuid;
    public final long alternativeRouteHandle;
    public final RouteInstruction referenceRouteInstruction;
    public final int timeDifference;

    /**
     * Three-argument form: the handle and time difference are both set to -1.
     */
    public SigDecisionPointInstruction(
            final RouteInstruction ref,
            final RouteInstruction alt,
            final String uuid)
    {
        this.referenceRouteInstruction = ref;
        this.alternativeRouteInstruction = alt;
        this.alternativeRouteUuid = uuid;
        this.alternativeRouteHandle = -1;
        this.timeDifference = -1;
    }

    public SigDecisionPointInstruction(
            final RouteInstruction referenceRouteInstruction,
            final RouteInstruction alternativeRouteInstruction,
            final String alternativeRouteUuid,
            final long alternativeRouteHandle,
            final int timeDifference)
    {
        this.referenceRouteInstruction = referenceRouteInstruction;
        this.alternativeRouteInstruction = alternativeRouteInstruction;
        this.alternativeRouteUuid = alternativeRouteUuid;
        this.alternativeRouteHandle = alternativeRouteHandle;
        this.timeDifference = timeDifference;
    }

    @Override
    public RouteInstruction getCurrentInstruction()
    {
        return alternativeRouteInstruction;
    }

    @Override
    public RouteInstruction getNextInstruction()
    {
        return referenceRouteInstruction;
    }

    @Override
    public int getIndex()
    {
        return timeDifference;
    }

    @Override
    public String getInstruction()
    {
        return alternativeRouteUuid;
    }

    @Override
    public long getDistanceMeters()
    {
        return alternativeRouteHandle;
    }

    @Override
    public int compareTo(final Object object)
    {
        // Casts to Maneuver, so comparing with any other kind of object throws ClassCastException.
        // The other side may be any Maneuver, not only this class.
        final Maneuver that = (Maneuver) object;
        if (this == that)
        {
            return 0;
        } else
        {
            // A difference of distances, so 500 against 1200 gives -700 and this instance sorts
            // first.
            return alternativeRouteInstruction.getDistanceToNext()
                    - that.getCurrentInstruction().getDistanceToNext();
        }
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Requires exactly the same class, not just any Maneuver.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        final SigDecisionPointInstruction that =
                (SigDecisionPointInstruction) o;

        // The uuid and both instructions must be non-null here and in hashCode, or a
        // NullPointerException follows.
        if (!alternativeRouteUuid.equals(that.alternativeRouteUuid))
        {
            return false;
        }

        if (timeDifference != that.timeDifference)
        {
            return false;
        }

        if (!alternativeRouteInstruction.equals(that.alternativeRouteInstruction))
        {
            return false;
        }

        return referenceRouteInstruction.equals(that.referenceRouteInstruction);
    }

    @Override
    public int hashCode()
    {
        // Combines the same four fields that equals compares, so equal instances get equal hashes.
        int result = alternativeRouteInstruction.hashCode();
        result = 31 * result + alternativeRouteUuid.hashCode();
        result = 31 * result + referenceRouteInstruction.hashCode();
        result = 31 * result + timeDifference;
        return result;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("SigDecisionPointInstruction{");
        sb.append("mAlternativeRouteInstruction=").append(alternativeRouteInstruction);
        sb.append(", mAlternativeRouteUuid=").append(alternativeRouteUuid);
        sb.append(", mAlternativeRouteHandle=").append(alternativeRouteHandle);
        sb.append(", mReferenceRouteInstruction=").append(referenceRouteInstruction);
        sb.append(", mTimeDifference=").append(timeDifference);
        sb.append('}');
        return sb.toString();
    }
}
