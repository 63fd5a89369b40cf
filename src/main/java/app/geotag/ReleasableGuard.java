/*
 * Wraps a release action as both a Disposable and an Action. execute and release run the action
 * only while not yet released, but dispose runs it on every call. It marks itself released only
 * after the action returns, so an action that throws leaves it unreleased.
 */
package app.geotag;

import app.util.Action;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReleasableGuard implements Disposable, Action {
    public boolean released;
    public final Function0<Unit> releaseAction;

    public ReleasableGuard(Function0<Unit> releasable) {
        this.releaseAction = releasable;
    }

    @Override
    public void execute() {
        release();
    }

    public void release() {
        if (!this.released) {
            dispose();
        }
    }

    @Override
    public void dispose() {
        this.releaseAction.invoke();
        this.released = true;
    }

    @Override
    public boolean isDisposed() {
        return this.released;
    }

}
