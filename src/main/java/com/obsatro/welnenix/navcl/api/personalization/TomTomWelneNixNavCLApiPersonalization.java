/*
 * Declares an empty class with no members in this package.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public class TomTomWelneNixNavCLApiPersonalization {
}
