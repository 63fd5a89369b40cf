package com.obsatro.welnenix.navcl.api.debug;

/**
 * Declares no members and has no behavior of its own.
 */
public class TomTomWelneNixNavCLApiMapSelection {
}
