/*
 * Represents a POI category suggestion identified by a numeric category id. The id is resolved to
 * a Place2 through the PoiRepository on every call to getRouteOptions. equals compares only the
 * id, while hashCode, getName and toString go through that repository lookup. formatLabel takes
 * the user's typed text and removes the part that matches the category name or the name the search
 * matched. The Builder keeps the id and the matched name, and build supplies the repository that
 * later lookups use.
 */
package app.search.model2;

import app.core.Place2;
import app.core.result.NamedDestination;
import app.core.result.PlaceResult;
import d.a.h.geo.CategorySuggestion;
import app.route.poi.PoiRepository;
import app.screen.NavUtils;
import app.util.NumberLocalizer;

import java.util.Locale;

public class PoiCategorySearchResult extends PoiResultBase implements NamedDestination
{
    /**
     * Key passed to the repository's getCategoryById and the only field equals compares.
     */
    public final long categoryId;

    /**
     * The repository holding POIs.
     */
    public final PoiRepository location;

    /** The name matched by the search, may be null. */
    public final String matchedName;
    
    public PoiCategorySearchResult(CategorySuggestion category, PoiRepository loc)
    {
        this.matchedName = category.matchedName;
        this.categoryId = category.categoryCode;
        this.location = loc;
    }

    @Override
    public PlaceData getData()
    {
        return new Builder(this);
    }

    @Override
    public Place2 getRouteOptions()
    {
        // Looks the category up in the repository on each call; nothing is cached here.
        return location.getCategoryById(categoryId);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        // isAssignableFrom lets instances of subclasses compare equal when their ids match.
        if (!PoiCategorySearchResult.class.isAssignableFrom(obj.getClass()))
        {
            return false;
        }

        PoiCategorySearchResult result = (PoiCategorySearchResult) obj;
        return this.categoryId == result.categoryId;
    }

    private PoiCategorySearchResult(Builder builder, PoiRepository repository)
    {
        super(builder, repository);
        this.categoryId = builder.categoryId;
        this.matchedName = builder.matchedName;
        // The repository given to build becomes the one later lookups use.
        this.location = repository;
    }

    @Override
    public PlaceKind getKind() {
        return PlaceKind.POI_CATEGORY;
    }

    @Override
    public int hashCode()
    {
        // Hashes the looked-up category rather than the id.
        return NavUtils.hashCodeOrZero(this.getRouteOptions());
    }

    @Override
    public String getName()
    {
        return getRouteOptions().getName();
    }

    @Override
    public String formatLabel(String prefix)
    {
        // Matching is done on lowercased copies using Locale.ROOT, but labels are cut from the
        // original prefix, so the user's casing is kept. A null name or matched name counts as "".
        String lowerPrefix = prefix.toLowerCase(Locale.ROOT);
        String name = NavUtils.firstNonNull(getName(), "");

        name = name.toLowerCase(Locale.ROOT);
        String match = NavUtils.firstNonNull(matchedName, "");
        match = match.toLowerCase(Locale.ROOT);

        NumberLocalizer.Match nameMatch = NumberLocalizer.findLongestMatch(lowerPrefix, name);
        NumberLocalizer.Match matchMatch = NumberLocalizer.findLongestMatch(lowerPrefix, match);
        // The longer match wins; on equal counts the matched-name match is used.
        NumberLocalizer.Match best = nameMatch.count > matchMatch.count ? nameMatch : matchMatch;

        if (best.startIndex == 0)
        {
            // Matched at the start: keep the text after the match, minus the word the match ends in
            String label = prefix.substring(best.startIndex + best.count - 1);
            // Drops the rest of the word the match ends in. E.g. prefix "cafe bar" with a match at
            // 0 of count 4 gives substring(3) = "e bar", then "bar" after the word strip and trim.
            label = label.replaceFirst("^\\w+", "");
            return label.trim();
        }
        else if (best.startIndex > 0)
        {
            // Matched later on: keep the text before the match
            String label = prefix.substring(0, best.startIndex);
            return label.trim();
        }

        // The lookup runs the other way round, with the name as the first argument and the typed
        // text as the second. If either lookup finds it, the whole input counts as used and the
        // label is empty.
        if (NumberLocalizer.findLongestMatch(name, lowerPrefix).startIndex >= 0)
        {
            return "";
        }

        if (NumberLocalizer.findLongestMatch(match, lowerPrefix).startIndex >= 0)
        {
            return "";
        }

        // Nothing matched, so the typed text is returned unchanged.
        return prefix;
    }

    @Override
    public String getAddress()
    {
        // The address is the search's matched name, which may be null.
        return matchedName;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PoiCategorySearchResult [ Name:");
        // Name and matched name are printed only when the repository lookup returns a category.
        if(getRouteOptions() != null)
        {
            sb.append(getName())
              .append(" MatchedName: ").append(matchedName);
        }
        sb.append(" categoryId: ").append(categoryId).append("]");
        return sb.toString();
    }

    public PoiCategorySearchResult(long categoryID, PoiRepository loc)
    {
        // An id-only result has no matched name; formatLabel then matches against the category
        // name alone.
        this.matchedName = null;
        this.categoryId = categoryID;
        this.location = loc;
    }

    @Override
    public PlaceResult getParent()
    {
        // The result is its own parent, unlike the location results that return copies.
        return this;
    }

    public static final class Builder extends SearchResultBuilder
    {
        public final long categoryId;
        public final String matchedName;

        public Builder(PoiCategorySearchResult category)
        {
            super(category);

            this.categoryId = category.categoryId;
            this.matchedName = category.matchedName;
        }

        @Override
        public PlaceResult build(PoiRepository repository)
        {
            return new PoiCategorySearchResult(this, repository);
        }
    }
}
