/*
 * Stand-in for the in-app messaging SDK's message controller (com.leanplum), see
 * com/leanplum/Leanplum.java. Cancelling marks the message as closing.
 */
package com.leanplum.messagetemplates.controllers;

public class BaseController {

    public boolean isClosing;

    public void cancel() {
        isClosing = true;
    }
}
