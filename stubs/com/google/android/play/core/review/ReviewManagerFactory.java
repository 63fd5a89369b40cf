// Stand-in for Play Core's ReviewManagerFactory (com.google.android.play:core is not served by Maven
// Central here). There is no app store's review service in this build, so every review request
// fails and the caller takes its dismiss path; a flow that is launched anyway ends at once.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Task.failure(new UnsupportedOperationException("In-app review service not available"));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Task.success(null);
            }
        };
    }
}
