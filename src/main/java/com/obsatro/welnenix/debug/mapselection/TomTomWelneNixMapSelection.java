/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.obsatro.welnenix.debug.mapselection;

public class TomTomWelneNixMapSelection {
}
