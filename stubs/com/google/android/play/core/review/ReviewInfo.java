// Stand-in for Play Core's ReviewInfo (com.google.android.play:core is not served by Maven Central
// here): the token that a granted review request hands to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
