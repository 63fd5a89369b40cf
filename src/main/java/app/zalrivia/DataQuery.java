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
        this.aTable = (short) aTable;
        this.aSelect = (String) aSelect;
        this.aWhere = (String) aWhere;
        this.aOrderBy = (String) aOrderBy;
        this.aMaxResults = (short) aMaxResults;
    }
}
