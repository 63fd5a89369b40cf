/*
 * Stand-in for the in-app messaging SDK's start callback (com.leanplum), see
 * com/leanplum/Leanplum.java.
 */
package com.leanplum.callbacks;

public abstract class StartCallback {

    public abstract void onResponse(boolean success);
}
