/*
 * Presents a plain list of place results as the task kit's result list, so filters can read,
 * remove, add and sort entries directly in it. Sorting adds a diagnosis step: when the sort fails
 * because the comparator breaks its contract, the list is scanned for a concrete pair or triple
 * that shows the break. The failure is then rethrown with those entries in the message.
 */
package search.session;

import app.core.result.PlaceResult;
import app.screen.NavUtils;
import app.search.ordering.ReflexivityViolation;
import app.search.ordering.TransitivityViolation;
import app.search.ordering.ViolationDetails;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SearchResultList2 implements LocationSearchTask.ResultList {
    /**
     * Held as given, not copied, so every change made through this object is visible to whoever
     * created the list.
     */
    public final List<PlaceResult> items;

    public SearchResultList2(List<PlaceResult> items) {
        this.items = items;
    }

    @Override
    public PlaceResult get(int position) {
        return this.items.get(position);
    }

    @Override
    public void remove(int position) {
        // Removes by position, so later entries shift down by one.
        this.items.remove(position);
    }

    @Override
    public void add(PlaceResult searchResult) {
        this.items.add(searchResult);
    }

    @Override
    public void clear() {
        this.items.clear();
    }

    @Override
    public void addAll(Collection<PlaceResult> searchResults) {
        this.items.addAll(searchResults);
    }

    /**
     * Has no data to reload from, so it always throws.
     */
    @Override
    public void refresh() {
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public void sort(Comparator<PlaceResult> comparator) {
        try {
            Collections.sort(this.items, comparator);
        } catch (RuntimeException exception) {
            // Only an IllegalArgumentException whose message mentions "contract", as the JDK sort
            // raises for an inconsistent comparator, is diagnosed; anything else propagates
            // unchanged.
            if (!(exception instanceof IllegalArgumentException) || !NavUtils.firstNonNull(exception.getMessage(), "").contains("contract")) {
                throw exception;
            }
            // Search the list for the comparisons that break the comparator contract.
            List<PlaceResult> items = this.items;
            if (items.isEmpty()) {
                throw new IllegalArgumentException("list cannot be empty");
            }
            long startMillis = System.currentTimeMillis();
            ViolationDetails check = null;
            // First pass: for every pair, compare(a, b) and compare(b, a) must have opposite
            // signs; e.g. 1 and 1 give 1 != -1 and stop the scan at that pair.
            int size = items.size();
            pairSearch:
            for (int first = 0; first < size; first++) {
                int size1 = items.size();
                for (int second = 1; second < size1; second++) {
                    PlaceResult firstItem = items.get(first);
                    PlaceResult secondItem = items.get(second);
                    // getSign reduces each result to -1, 0 or 1, so only the direction of a
                    // comparison matters here.
                    int aVersusB = kotlin.math.MathKt.getSign(comparator.compare(firstItem, secondItem));
                    int bVersusA = kotlin.math.MathKt.getSign(comparator.compare(secondItem, firstItem));
                    ReflexivityViolation pair;
                    if (aVersusB != -bVersusA) {
                        pair = new ReflexivityViolation(aVersusB, bVersusA);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        check = new ViolationDetails.NotReflexiveViolation(first, second, pair.aVersusB, pair.bVersusA);
                        break pairSearch;
                    }
                }
            }
            // Second pass, run only if the first found nothing: across triples of distinct
            // positions, a < b and b < c with a > c, or the mirror case, is a violation.
            orderSearch:
            if (check == null) {
                int size1 = items.size();
                for (int first = 0; first < size1; first++) {
                    int size2 = items.size();
                    for (int second = 0; second < size2; second++) {
                        if (second != first) {
                            int size3 = items.size();
                            for (int third = 0; third < size3; third++) {
                                if (third != second && third != first) {
                                    PlaceResult firstItem = items.get(first);
                                    PlaceResult secondItem = items.get(second);
                                    PlaceResult thirdItem = items.get(third);
                                    int aVersusB = kotlin.math.MathKt.getSign(comparator.compare(firstItem, secondItem));
                                    int bVersusC = kotlin.math.MathKt.getSign(comparator.compare(secondItem, thirdItem));
                                    int aVersusC = kotlin.math.MathKt.getSign(comparator.compare(firstItem, thirdItem));
                                    TransitivityViolation triple;
                                    if (aVersusB < 0 && bVersusC < 0 && aVersusC > 0) {
                                        triple = new TransitivityViolation(aVersusB, bVersusC, aVersusC);
                                    } else if (aVersusB > 0 && bVersusC > 0 && aVersusC < 0) {
                                        triple = new TransitivityViolation(aVersusB, bVersusC, aVersusC);
                                    } else {
                                        triple = null;
                                    }
                                    if (triple != null) {
                                        check = new ViolationDetails.NotTransitiveViolation(first, second, third, triple.aVersusB, triple.aVersusC, triple.bVersusC);
                                        break orderSearch;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when the loops ran to the end without a break, so nothing was
                // found; a break out of the labelled block skips this line and keeps the found
                // violation.
                check = null;
            }
            // Equality check: a == b requires compare(b, c) and compare(a, c) to agree. These
            // values are reduced to a sign first, so 1 and 2 count as agreeing.
            equalitySearch:
            if (check == null) {
                // Third pass, run only if both earlier passes found nothing; unlike the others it
                // tests the raw compare(a, b) for zero.
                int size1 = items.size();
                for (int first = 0; first < size1; first++) {
                    int size2 = items.size();
                    for (int second = 0; second < size2; second++) {
                        if (second != first) {
                            int size3 = items.size();
                            for (int third = 0; third < size3; third++) {
                                if (third != second && third != first) {
                                    PlaceResult firstItem = items.get(first);
                                    PlaceResult secondItem = items.get(second);
                                    PlaceResult thirdItem = items.get(third);
                                    int aVersusB = comparator.compare(firstItem, secondItem);
                                    int bVersusC = kotlin.math.MathKt.getSign(comparator.compare(secondItem, thirdItem));
                                    int aVersusC = kotlin.math.MathKt.getSign(comparator.compare(firstItem, thirdItem));
                                    TransitivityViolation triple;
                                    // E.g. compare(a, b) = 0, compare(b, c) = -1 and compare(a, c)
                                    // = 0 give -1 != 0 and record a violation.
                                    if (aVersusB == 0 && bVersusC != aVersusC) {
                                        triple = new TransitivityViolation(aVersusB, bVersusC, aVersusC);
                                    } else {
                                        triple = null;
                                    }
                                    if (triple != null) {
                                        check = new ViolationDetails.NotTransitiveViolation(first, second, third, triple.aVersusB, triple.aVersusC, triple.bVersusC);
                                        break equalitySearch;
                                    }
                                }
                            }
                        }
                    }
                }
                check = null;
            }
            long endMillis = System.currentTimeMillis();
            // The elapsed time covers all three passes, which make up to three comparisons per
            // ordered triple, so n results cost on the order of n³ comparisons.
            if (DebugFlags.DEBUG_UI) {
                String.format(Locale.US, "%d results checked for transitivity in %d ms", Integer.valueOf(this.items.size()), Long.valueOf(endMillis - startMillis));
            }
            // Indices from the scan refer to positions in items at scan time and are used to quote
            // the offending entries in the message.
            if (check != null) {
                if (check instanceof ViolationDetails.NotReflexiveViolation) {
                    ViolationDetails.NotReflexiveViolation nonReflexiveResult = (ViolationDetails.NotReflexiveViolation) check;
                    throw new RuntimeException(String.format(Locale.US, "comparator says A %s B and B %s A. A = [%s] B = [%s]", comparisonSymbol(nonReflexiveResult.aVersusB), comparisonSymbol(nonReflexiveResult.bVersusA), this.items.get(nonReflexiveResult.aIndex), this.items.get(nonReflexiveResult.bIndex)));
                } else if (check instanceof ViolationDetails.NotTransitiveViolation) {
                    ViolationDetails.NotTransitiveViolation nonTransitiveResult = (ViolationDetails.NotTransitiveViolation) check;
                    throw new RuntimeException(String.format(Locale.US, "comparator says A %s B, B %s C and A %s C. A = [%s] B = [%s] C = [%s]", comparisonSymbol(nonTransitiveResult.aVersusB), comparisonSymbol(nonTransitiveResult.bVersusC), comparisonSymbol(nonTransitiveResult.aVersusC), this.items.get(nonTransitiveResult.aIndex), this.items.get(nonTransitiveResult.bIndex), this.items.get(nonTransitiveResult.cIndex)));
                }
            }
            // Reached when no pass found a violation; the original exception is kept as the cause,
            // so every path through the catch ends in an exception.
            throw new RuntimeException("contract violation found, but the comparator tester found no violations", exception);
        }
    }

    /**
     * Maps a comparison result to its symbol by sign, e.g. -3 to "<", 7 to ">" and 0 to "==".
     */
    public static String comparisonSymbol(int comparisonResult) {
        if (comparisonResult < 0) {
            return "<";
        }
        if (comparisonResult > 0) {
            return ">";
        }
        return "==";
    }
}
