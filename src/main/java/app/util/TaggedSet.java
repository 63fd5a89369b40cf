package app.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A data structure for mapping a single value to a given tagged object. The same value can be
 * mapped to multiple tags, but an identical tag-value pair must never appear multiple times in this
 * set.
 *
 * This set is designed to be thread-safe and support concurrent modification.
 */
public final class TaggedSet<EntryType> extends CopyOnWriteArraySet<TaggedSet.TaggedEntry<EntryType>>
{

    @Override
    public final boolean contains(Object o) {
        // A non-entry object is rejected before the set is searched. null still reaches the set,
        // where it never equals a stored entry.
        return (o == null || o instanceof TaggedEntry) && super.contains(o);
    }

    @Override
    public final boolean remove(Object o) {
        return (o == null || o instanceof TaggedEntry) && super.remove(o);
    }

    /**
     * @return A copy of all values in the set.
     */
    public final List<EntryType> getValues() {
        // The list is built from a snapshot iterator, so entries added at the same time may be
        // missing. Values tagged more than once appear once per tag.
        List<EntryType> values = new ArrayList<>(size());
        for (TaggedEntry<EntryType> entry : this) {
            values.add(entry.value);
        }
        return values;
    }

    /**
     * Adds the entry under the tag; false when that tag and entry are already in the set.
     */
    public final boolean addTagged(Object tag, EntryType entry) {
        return this.add(new TaggedEntry<>(tag, entry));
    }

    /**
     * Removes exactly the given combination of entry and tag
     *
     * @return True is the set was changed
     */
    public final boolean removeTagged(Object tag, EntryType entry) {
        TaggedEntry<EntryType> taggedEntry = null;
        for (TaggedEntry<EntryType> candidate : this) {
            // Matching uses Objects.equals, so a null tag or a null value matches only null.
            if (Objects.equals(candidate.value, entry) && Objects.equals(candidate.tag, tag)) {
                taggedEntry = candidate;
                break;
            }
        }
        // Between the search and the remove another thread may take the entry; remove then returns
        // false.
        return taggedEntry != null && this.remove(taggedEntry);
    }

    /**
     * Removes all values tagged with the given argument.
     *
     * @return True if the set was changed.
     */
    public final boolean removeByTag(Object tag) {
        // Matches are collected first and removed in one removeAll call, so the set is copied once
        // instead of once per match.
        List<TaggedEntry<EntryType>> tagList = new ArrayList<>();
        Iterator<TaggedEntry<EntryType>> it = this.iterator();

        while (it.hasNext()) {
            TaggedEntry<EntryType> next;
            next = it.next();
            if (Objects.equals(next.tag, tag)) {
                tagList.add(next);
            }
        }
        return this.removeAll(tagList);
    }

    /**
     * Equality and hash cover both tag and value, which is what keeps each tag-value pair unique
     * in the set.
     */
    public static final class TaggedEntry<EntryType> {
        public final Object tag;
        public final EntryType value;

        public TaggedEntry(Object tag, EntryType value) {
            this.tag = tag;
            this.value = value;
        }

        @Override
        public int hashCode() {
            int result = this.tag != null ? this.tag.hashCode() : 0;
            // Same 31-multiplier scheme as List.hashCode, with null counting as 0.
            result = result * 31 + (this.value != null ? this.value.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (other instanceof TaggedEntry) {
                TaggedEntry<EntryType> entry = (TaggedEntry<EntryType>) other;
                return Objects.equals(tag, entry.tag) && Objects.equals(value, entry.value);
            }

            return false;
        }

        @Override
        public String toString()  {
            return "TaggedEntry(tag=" + tag + ", entry=" + value + ")";
        }
    }
}
