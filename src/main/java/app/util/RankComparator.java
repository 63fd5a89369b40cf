/*
 * Orders search sessions by ascending priority, clamped to 1..10 first, so a priority of 0 ranks
 * with 1 and 15 ranks with 10.
 */
package app.util;

import app.search.adapter.SearchSession2;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares two session data objects by priority
 */
public final class RankComparator implements Comparator<SearchSession2>, Serializable
{
    @Override
    public int compare(SearchSession2 lhs, SearchSession2 rhs) {
        int rlRank = Math.max(1, Math.min(10, lhs.getPriority()));
        int rrRank = Math.max(1, Math.min(10, rhs.getPriority()));
        // Both ranks lie in 1..10, so the difference stays within -9..9.
        return rlRank - rrRank;
    }
}
