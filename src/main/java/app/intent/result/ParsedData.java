/*
 * Marker interface with no members; ParsedDataImpl implements it.
 */
package app.intent.result;

public interface ParsedData {
}
