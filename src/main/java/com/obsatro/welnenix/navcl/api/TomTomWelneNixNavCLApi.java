/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.obsatro.welnenix.navcl.api;

public class TomTomWelneNixNavCLApi {
}
