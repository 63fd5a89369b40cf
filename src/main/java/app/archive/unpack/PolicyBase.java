/*
 * Common base type for the entry policies; it adds no behaviour.
 */
package app.archive.unpack;

public abstract class PolicyBase implements EntryPolicy {
}
