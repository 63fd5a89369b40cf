// Stand-in for the flexbox library's AlignItems constants (the library is not served by Maven Central);
// only the constant that this program uses.
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
}
