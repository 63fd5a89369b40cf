/*
 * Keeps only messages whose what code equals the id given at construction, so a stream of dialog
 * replies waits for one specific button response.
 */
package app.content.install;

import android.os.Message;

public final class MessageWhatPredicate<T> implements io.reactivex.functions.Predicate
{
    public final int what;

    public MessageWhatPredicate(int what) {
        this.what = what;
    }

    @Override // m0.a.g0.h
    public boolean test(Object obj) {
        Message message = (Message) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        return message.what == this.what;
    }
}
