// Stand-in for the flexbox library's FlexWrap constants (the library is not served by Maven Central);
// only the constant that this program uses.
package com.google.android.flexbox;

public interface FlexWrap {
    int WRAP = 1;
}
