package app.search.filter2;

import app.core.result.Place2;

import java.util.Comparator;

/**
 * Orders by descending score, then by descending distance.
 */
public final class ResultSortComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Place2 secondPlace;
        Place2 firstPlace;
        // This subtracts int fields, so the result is only correct while the differences fit in an
        // int. For example, scores 7 and 4 give 4 - 7 = -3, so the higher score comes first.
        int scoreDifference = (secondPlace = (Place2) second).getScore()
                - (firstPlace = (Place2) first).getScore();
        return scoreDifference == 0 ? secondPlace.getDistance() - firstPlace.getDistance() : scoreDifference;
    }

    public static final ResultSortComparator INSTANCE = new ResultSortComparator();
}
