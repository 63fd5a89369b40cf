/*
 * Provides one shared comparator that orders PlaceResult values by subtracting their scores, and
 * their distances when the scores tie.
 */
package app.search.filter2;

import app.core.result.PlaceResult;

import java.util.Comparator;

/**
 * Orders by descending score, then by descending distance.
 */
public final class ResultSortComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        PlaceResult secondPlace;
        PlaceResult firstPlace;
        int scoreDifference = (secondPlace = (PlaceResult) second).getScore()
                - (firstPlace = (PlaceResult) first).getScore();
        // Example: a first score of 3 and a second of 5 give 2, so the score-5 result sorts first;
        // equal scores fall back to distance in the same way.
        return scoreDifference == 0 ? secondPlace.getDistance() - firstPlace.getDistance() : scoreDifference;
    }

    /**
     * The comparator holds no state, so this single instance is shared; MaxRangeFilter uses it.
     */
    public static final ResultSortComparator INSTANCE = new ResultSortComparator();
}
