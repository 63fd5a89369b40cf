/*
 * Stand-in for the in-app messaging SDK's popup controller (com.leanplum), see
 * com/leanplum/Leanplum.java. Its options run the popup's accept action.
 */
package com.leanplum.messagetemplates.controllers;

public abstract class AbstractPopupController extends BaseController {

    public final Options options;

    protected AbstractPopupController(Options options) {
        this.options = options;
    }

    public interface Options {
        void accept();
    }
}
