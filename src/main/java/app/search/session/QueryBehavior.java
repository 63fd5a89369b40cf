/*
 * Strategy that gives a query's results limit and decides, from a returned count, whether to
 * repeat the query.
 */
package app.search.session;

public interface QueryBehavior {
    int getResultsLimit();

    boolean adjustLimit(int resultsCount);
}
