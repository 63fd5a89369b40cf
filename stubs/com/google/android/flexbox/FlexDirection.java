// Stand-in for the flexbox library's FlexDirection constants (the library is not served by Maven Central);
// only the constant that this program uses.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
