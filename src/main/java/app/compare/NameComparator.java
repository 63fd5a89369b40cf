package app.compare;

import app.map.update.UpdateNode;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

/**
 * Comparator ordering update nodes by name with the default locale's collator
 */
public class NameComparator implements Comparator<UpdateNode>, Serializable
{
    @Override
    public int compare(final UpdateNode lhs, final UpdateNode rhs)
    {
        // Uses the default locale collator, fetched on every call, so the order follows locale
        // rules rather than raw character codes.
        return Collator.getInstance().compare(lhs.getName(), rhs.getName());
    }
}
