package com.obsatro.navui.setting;

import app.settings.PreferenceStore;
import app.settings.predicates.GetStringFunctionFactory;
import app.data.Mapper;
import app.data.Result2;

/**
 * Functions for reading settings.
 */
public final class SettingsFunctions {

    /** The prepared function to get a string value for a preferenceStore from a given string key */
    public static final Mapper<String, Mapper<PreferenceStore, Result2<String>>> getString = GetStringFunctionFactory.instance;

    /**
     * Not instantiable; only holds static functions.
     */
    private SettingsFunctions() {}
}
