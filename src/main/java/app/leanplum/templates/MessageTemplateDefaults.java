/*
 * Supplies a static default for a message template's waitFilesAndVariables, answering false
 * whatever template is passed.
 */
package app.leanplum.templates;

import com.leanplum.messagetemplates.MessageTemplate;

public final class MessageTemplateDefaults {

    public static boolean $default$waitFilesAndVariables(MessageTemplate messageTemplate) {
        return false;
    }

}
