/*
 * Describes one external content item by id, name, revision, size and content type, with value
 * equality over all five fields and a matching hash and text form.
 */
package app.voice.external;

import app.core.model.Content.ContentType;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalContent
{
    public final long id;
    public final String name;
    public final String revision;
    public final long size;
    public final ContentType type;

    public ExternalContent(long id, String name, String revision, long size, ContentType type)
    {
        // Name, revision and type must be non-null; id and size are taken as given with no range
        // check.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(revision, "revision");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.name = name;
        this.revision = revision;
        this.size = size;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this != obj)
        {
            return obj instanceof ExternalContent &&
                   id == ((ExternalContent)obj).id &&
                   Intrinsics.areEqual(name, ((ExternalContent)obj).name) &&
                   Intrinsics.areEqual(revision, ((ExternalContent)obj).revision) &&
                   size == ((ExternalContent)obj).size &&
                   Intrinsics.areEqual(type, ((ExternalContent)obj).type);
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = Long.hashCode(id) * 31;
        String s1 = name;
        result = (result + (s1 != null ? s1.hashCode() : 0)) * 31;
        String s2 = revision;
        // Each field is folded in as result = result * 31 + fieldHash, so two items differing only
        // in size or only in revision usually hash differently; the null fallbacks cannot trigger
        // after the constructor checks.
        result = ((result + (s2 != null ? s2.hashCode() : 0)) * 31 + Long.hashCode(size)) * 31;
        ContentType contentType = type;
        return result + (contentType != null ? contentType.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        return "ExternalContent(id=" + id + ", name=" + name + ", revision=" +
               revision + ", size=" + size + ", type=" + type + ")";
    }
}
