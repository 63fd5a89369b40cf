/*
 * Value object describing one installed map: handle, names, release and build numbers, vehicle
 * support flags, countries, bounding box, location path and file list. It implements
 * MapSelectionItem by mapping the interface getters onto these fields, several under unrelated
 * names (getCode gives the build number, isSelected the truck flag, getPriority the release date).
 * Equality and hashing use only the build number, the first space-separated token of the release
 * number, the release date, the location path and the publication number. Records that differ only
 * in handle, flags, countries, box or files therefore compare equal.
 */
package app.tasks;

import app.map.selection.MapSelectionItem;
import app.screen.NavUtils;
import app.util.BoundingBox;
import app.util.CountryCodes.CountryCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class MapDetails implements MapSelectionItem {

    public final int handle;
    public final boolean truckSupport;
    public final boolean ncvSupport;
    public final boolean carSupport;
    public final BoundingBox bb;
    /**
     * Filled once during construction. getAliases returns this list itself, not a copy.
     */
    public final List<String> mapFiles = new ArrayList<>();

    public final String locationPath;

    public final int relDate;
    public final String name, pubNum;
    public final String relNum;
    public final String bldNum;
    /**
     * An EnumSet, so duplicate codes collapse into one entry and iteration follows the enum's
     * declaration order.
     */
    public final Set<CountryCode> countries = EnumSet.noneOf(CountryCode.class);

    @Override
    public Collection<CountryCode> getCountries() {
        return countries;
    }

    @Override
    public String getCode() {
        return bldNum;
    }

    @Override
    public List<String> getAliases() {
        return mapFiles;
    }

    @Override
    public String getNativeName() {
        return relNum;
    }

    @Override
    public String getLocalName() {
        return pubNum;
    }

    @Override
    public boolean isSelected() {
        return truckSupport;
    }

    @Override
    public boolean isVisible() {
        return carSupport;
    }

    @Override
    public BoundingBox getSource() {
        return bb;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPriority() {
        return relDate;
    }

    /**
     * A null locationPath is rejected with NullPointerException before any field is set. The
     * country codes and map files are added element by element into this object's own set and
     * list, so later changes to the caller's lists do not reach it.
     */
    public MapDetails(final int aHandle, final String aName, final String aRelNum, final int aRelDate,
            final String aBldNum, final boolean mapSupportsTruck, final boolean mapSupportsNCV, final boolean mapSupportsCar,
            final List<CountryCode> countryCodes, final BoundingBox aBb, final String locationPath,
            final List<String> mapFiles, final String pubNum, final AccessTag accessTag) {
        Objects.requireNonNull(locationPath, "Null location path");
        handle = aHandle;
        name = aName;
        relNum = aRelNum;
        relDate = aRelDate;
        bldNum = aBldNum;
        truckSupport = mapSupportsTruck;
        ncvSupport = mapSupportsNCV;
        countries.addAll(countryCodes);
        bb = aBb;
        this.locationPath = locationPath;
        carSupport = mapSupportsCar;
        this.mapFiles.addAll(mapFiles);
        // A null pubNum is stored as the empty string. This keeps pubNum non-null, which equals
        // relies on when it calls pubNum.equals.
        this.pubNum = pubNum == null ? "" : pubNum;
    }

    /**
     * Copy constructor. A new BoundingBox is built from the source's box, the countries and files
     * are added into this object's own collections, and the strings are shared.
     */
    public MapDetails(final MapDetails sigDetails) {
        handle = sigDetails.handle;
        name = sigDetails.name;
        relNum = sigDetails.relNum;
        relDate = sigDetails.relDate;
        bldNum = sigDetails.bldNum;
        truckSupport = sigDetails.truckSupport;
        ncvSupport = sigDetails.ncvSupport;
        countries.addAll(sigDetails.countries);
        bb = new BoundingBox(sigDetails.bb);
        locationPath = sigDetails.locationPath;
        carSupport = sigDetails.carSupport;
        mapFiles.addAll(sigDetails.mapFiles);
        pubNum = sigDetails.pubNum == null ? "" : sigDetails.pubNum;
    }

    @Override
    public String toString() {
        // Each country is appended as its own ", Country: X" segment, and a null box prints as
        // none. carSupport and the file list are not included.
        final StringBuilder sb = new StringBuilder("SigMapDetails (").append("handle=");
        sb.append(handle);
        sb.append(", name=");
        sb.append(name);
        sb.append(", relNum=");
        sb.append(relNum);
        sb.append(", relDate=");
        sb.append(relDate);
        sb.append(", bldNum= ");
        sb.append(bldNum);
        sb.append(", pubNum= ");
        sb.append(pubNum);
        if (!countries.isEmpty()) {
            for (final CountryCode n : countries) {
                sb.append(", Country: ");
                sb.append(n);
            }
        }
        sb.append(", mLocationPath=");
        sb.append(locationPath);
        sb.append(", truckSupport=");
        sb.append(truckSupport);
        sb.append(", ncvSupport=");
        sb.append(ncvSupport);
        sb.append(", bb=");
        if (bb != null) {
            sb.append(bb.toString());
        }
        else {
            sb.append("none");
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public String getDisplayName() {
        // Returns the location path, not the name field.
        return locationPath;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MapDetails)) {
            return false;
        }
        // The check above accepts only MapDetails, so this cast cannot fail.
        final MapDetails det = (MapDetails) obj;
        // Splitting on a single space turns "R12 beta" into "R12", so "R12 beta" and "R12" match.
        // A relNum made only of spaces splits to an empty array, hence the empty-string fallback.
        // A leading space makes the first token empty.
        final String[] relNumTokens = relNum.split(" ");
        final String relNumFirst = relNumTokens.length > 0 ? relNumTokens[0] : "";
        final String[] otherRelNumTokens = det.relNum.split(" ");
        final String otherRelNumFirst = otherRelNumTokens.length > 0 ? otherRelNumTokens[0] : "";
        return bldNum.equals(det.bldNum) && relNumFirst.equals(otherRelNumFirst) && relDate == det.relDate &&
                locationPath.equals(det.locationPath) && pubNum.equals(det.pubNum);
    }

    @Override
    public int hashCode() {
        int ret = 1;
        // Like equals, this hashes only the first token of relNum and ignores the handle.
        final String[] relNumTokens = relNum.split(" ");
        // Starting from 1, each step multiplies the running value by 31 and adds the next field's
        // hash. The fields are exactly those equals compares, so equal objects get equal hashes.
        ret = ret * 31 + (relNumTokens.length > 0 ? relNumTokens[0] : "").hashCode();
        ret = ret * 31 + relDate;
        ret = ret * 31 + bldNum.hashCode();
        ret = ret * 31 + locationPath.hashCode();
        ret = ret * 31 + NavUtils.hashCodeOrZero(pubNum);
        return ret;
    }

    /**
     * Empty marker type taken as the last argument of the main constructor.
     */
    static final class AccessTag {
    }

}
