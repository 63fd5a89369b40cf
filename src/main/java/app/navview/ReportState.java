/*
 * Three reporting states: cancelled, in progress (REPORTING) or succeeded.
 */
package app.navview;

public enum ReportState
{
    CANCELLED, REPORTING, SUCCEEDED
}
