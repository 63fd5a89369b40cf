package app.zalrivia;

/**
 * Immutable parameter set for one query in ZalriViaInfoService.QuerySet, with the same
 * fields that Query takes one by one.
 */
public final class DataQuery {
    public final String aOrderBy;
    public final short aMaxResults;
    public final String aSelect;
    public final short aTable;
    public final String aWhere;

    public DataQuery(short aTable, String aSelect, String aWhere, String aOrderBy, short aMaxResults) {
        this.aTable = aTable;
        this.aSelect = aSelect;
        this.aWhere = aWhere;
        this.aOrderBy = aOrderBy;
        this.aMaxResults = aMaxResults;
    }
}
