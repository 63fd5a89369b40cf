/*
 * Stand-in for the in-app messaging SDK's remote variable (com.leanplum), see Leanplum.java.
 * With no server, a variable holds the default it was defined with.
 */
package com.leanplum;

public final class Var<T> {

    private final String name;
    private final T defaultValue;

    private Var(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static <T> Var<T> define(String name, T defaultValue) {
        return new Var<T>(name, defaultValue);
    }

    public T value() {
        return defaultValue;
    }
}
