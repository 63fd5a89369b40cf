/*
 * An empty public class with no members, state or behavior.
 */
package app.util;

public class Placeholder {}
