/*
 * Stand-in for the in-app messaging SDK's message template type (com.leanplum), see
 * com/leanplum/Leanplum.java.
 */
package com.leanplum.messagetemplates;

public interface MessageTemplate {
}
