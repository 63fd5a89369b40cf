/*
 * Immutable serializable record of a long offset with a tag and a label, printed in braces.
 */
package app.tasks;

import java.io.Serializable;

public class TaggedOffset implements Serializable
{

    public TaggedOffset(long offset, String tag, String label)
    {
        this.offset = offset;
        this.tag = tag;
        this.label = label;
    }

    @Override
    public String toString()
    {
        // Fields print in offset, tag, label order, so offset 42, tag "a" and label "b" give
        // "{42,a,b}".
        return (new StringBuilder()).append("{").append(offset).append(",").append(tag).append(",").append(label).append("}").toString();
    }

    public final long offset;
    public final String label;
    public final String tag;
}
