/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.obsatro.welnenix.map.extension.careshelper;

public class TomTomWelneNixMapExtensionCAresHelper {
}
