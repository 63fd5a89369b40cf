// Stand-in for the flexbox library's AlignContent constants (the library is not served by Maven Central);
// only the constant that this program uses.
package com.google.android.flexbox;

public interface AlignContent {
    int FLEX_START = 0;
}
