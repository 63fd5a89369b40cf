// Stand-in for Play Core's OnCompleteListener (com.google.android.play:core is not served by Maven
// Central here). Called members only.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
