package app.route.elements;

import app.core.value.PositionSample;
import app.core.value.RoadForm;
import app.plate.parse.PlateRules;
import app.plate.parse.RoadRefOrderComparator;
import app.prilaria.TelriRex;
import app.screen.NavUtils;
import app.util.CountryCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Complete Road Shield Information to pass to the CBL presentation layer. <br/>
 * Contains road names and alternative/parallel working alias shields.
 */
public final class PrilaRiaInfo implements RoadForm {

    /**
     * Every constructor overwrites this default, and a null value passed in makes equals and
     * hashCode throw.
     */
    public String familiarName = "";
    public final List<TelriRex> shields = new ArrayList<TelriRex>();

    /**
     * All reads and reorders of the shield list synchronize on this object.
     */
    public final Object lock = new Object();

    /**
     * Creates a new complete Road Shield Information object with the specified objects.
     * <br/>
     * <br/>The shield can be null (empty list) in case parsing fails or when the road does not
     * have a shield
     * @param familiarName the familiar name for the current drive registration plate(s)
     */
    public PrilaRiaInfo(final String familiarName) {
        this.familiarName = familiarName;
    }

    /**
     * Creates a new Road Shield Information object with the specified objects.
     * <br/>
     * <br/>The shield can be null or empty list in case parsing fails or when the road does not
     * have a shield
     * @param familiarName the familiar name for the current drive registration plate(s)
     * @param shields list with all the shields available
     */
    public PrilaRiaInfo(final String familiarName,
                          final List<TelriRex> shields) {
        this.familiarName = familiarName;
        // A null list is kept as an empty list.
        if (shields != null) {
            this.shields.addAll(shields);
        }
    }

    /**
     * Copy constructor.
     * @param source see {@link RoadForm}
     */
    public PrilaRiaInfo(final PositionSample.RoadForm source) {
        this.familiarName = source.getFamiliarName();
        // Copies the elements, so the new list can be reordered without touching the source's
        // list.
        this.shields.addAll(source.getShields());
    }

    @Override
    public String getFamiliarName() {
        String result = familiarName;
        synchronized (lock) {
            // Shortening needs a first shield with a direction and a familiar name with text;
            // otherwise the name is returned unchanged.
            if (!shields.isEmpty() &&
                (shields.get(0).direction != null) &&
                NavUtils.hasText(familiarName)) {
                final String name = familiarName;
                final TelriRex shield = shields.get(0);
                final TelriRex.Direction direction = shield.direction;
                final Matcher matcher = PlateRules.businessSuffixPattern.matcher(name);
                String phrase = null;
                // take the name part only if the direction found in the name is the shield's direction
                if (matcher.find() && matcher.start(1) == 0
                        && direction == PlateRules.parseDirection(matcher.group(3))) {
                    phrase = matcher.group(2);
                }
                if (phrase != null) {
                    result = phrase;
                }
            }
        }
        return result;
    }

    @Override
    public List<TelriRex> getShields() {
        synchronized (lock) {
            // The lock is released on return, so callers that iterate the returned live list run
            // unsynchronized.
            return shields;
        }
    }

    /**
     * Sorts the road shields based on a language and the standard road shield order.
     *
     * @param countryCode the country code that may be used.
     * @param labelToOrderMapping provides the index of a road label.
     */
    public void sortShields(final CountryCodes.CountryCode countryCode,
                            final Map<String, Integer> labelToOrderMapping) {
        synchronized (lock) {
            // Zero or one shield has nothing to sort.
            if (shields.size() > 1) {
                // sort on ref
                Collections.sort(shields, new RoadRefOrderComparator(labelToOrderMapping));
                // now prioritize based on country code and road type
                reorderShields(countryCode);
            }
        }
    }

    @Override
    public void reorderShields(final CountryCodes.CountryCode countryCode) {
        synchronized (lock) {
            if (shields.size() > 1) {
                // Sort the road shields if the country needs it
                boolean needsReOrder = true;
                // Relies on the enum constant order: inserting or reordering country code
                // constants changes which countries take this branch.
                switch (countryCode.ordinal()) {
                    case 4:
                    case 5:
                    case 6:
                    case 12:
                    case 15:
                    case 16:
                    case 18:
                    case 20:
                    case 23:
                    case 26:
                    case 27:
                    case 28:
                    case 36:
                    case 41:
                    case 57:
                    case 58:
                    case 59:
                    case 62:
                    case 69:
                    case 70:
                    case 72:
                    case 74:
                    case 75:
                    case 76:
                    case 79:
                    case 80:
                    case 81:
                    case 83:
                    case 85:
                    case 89:
                    case 91:
                    case 93:
                    case 99:
                    case 101:
                    case 103:
                    case 105:
                    case 106:
                    case 109:
                    case 111:
                    case 113:
                    case 116:
                    case 129:
                    case 132:
                    case 133:
                    case 134:
                    case 136:
                    case 138:
                    case 139:
                    case 144:
                    case 146:
                    case 148:
                    case 153:
                    case 154:
                    case 158:
                    case 160:
                    case 166:
                    case 167:
                    case 174:
                    case 179:
                    case 182:
                    case 185:
                    case 187:
                    case 188:
                    case 189:
                    case 195:
                    case 196:
                    case 197:
                    case 201:
                    case 203:
                    case 204:
                    case 208:
                    case 209:
                    case 210:
                    case 212:
                    case 215:
                    case 226:
                    case 231:
                    case 236:
                    case 239:
                    case 243:
                    case 245:
                        // Listed countries keep needsReOrder set to true.
                        break;
                    default:
                        needsReOrder = false;
                        break;

                }

                if (needsReOrder) {
                    // Move the shields of the listed road types to the back of the list
                    final List<TelriRex> reOrderList = new ArrayList<TelriRex>();
                    for (final TelriRex shield : shields) {
                        // A shield with no type always keeps its place.
                        if (shield.type != null) {
                            boolean moveToBack = true;
                            // Also tied to the road-type enum order; only the listed ordinals move
                            // to the back.
                            switch (shield.type.ordinal()) {
                                case 3:
                                case 8:
                                case 13:
                                case 18:
                                case 22:
                                case 26:
                                case 33:
                                case 36:
                                case 38:
                                case 45:
                                case 48:
                                case 52:
                                case 57:
                                case 63:
                                case 67:
                                case 71:
                                case 76:
                                case 83:
                                case 88:
                                case 95:
                                case 104:
                                case 106:
                                case 112:
                                case 114:
                                case 122:
                                case 125:
                                case 130:
                                case 134:
                                case 139:
                                case 144:
                                case 148:
                                case 153:
                                case 154:
                                case 156:
                                case 160:
                                case 163:
                                    break;
                                default:
                                    moveToBack = false;
                                    break;
                            }
                            if (moveToBack) {
                                reOrderList.add(shield);
                            }
                        }
                    }
                    if (!reOrderList.isEmpty()) {
                        // Removing then appending keeps the relative order among the moved shields
                        // and among those left behind.
                        shields.removeAll(reOrderList);
                        shields.addAll(reOrderList);
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof PrilaRiaInfo)) {
            return false;
        }
        final PrilaRiaInfo that = (PrilaRiaInfo) o;
        // Reads the fields without taking either lock, so a concurrent reorder can affect the
        // result.
        return that.familiarName.equals(familiarName) &&
               that.shields.equals(shields);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 1;
        // familiarName must not be null, or this throws.
        hash = 31 * hash + familiarName.hashCode();
        hash = 31 * hash + NavUtils.hashCodeOrZero(shields);
        return hash;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SigPrilaRiaInfo ( ");
        synchronized (lock) {
            // An empty list prints only the count, even if a familiar name is set.
            if (shields.isEmpty()) {
                sb.append("0");
            } else {
                sb.append("Familiar Name: ");
                sb.append(familiarName);
                for (final TelriRex shield : shields) {
                    sb.append("[ Id: ");
                    sb.append(shield.type);
                    sb.append(", txt: ");
                    sb.append(shield.text);
                    sb.append(", dir: ");
                    sb.append(shield.direction == null ? "none" : shield.direction.toString());
                    sb.append(", imageUri: ");
                    sb.append(shield.imageUri == null ? "none" : shield.imageUri);
                    sb.append("]");
                }
            }
            sb.append(")");
            return sb.toString();
        }

    }
}
