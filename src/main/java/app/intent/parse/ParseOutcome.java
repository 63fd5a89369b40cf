/*
 * Empty base type for parsed intent payloads; GeoLocation and QueryText extend it.
 */
package app.intent.parse;

public class ParseOutcome {
}
