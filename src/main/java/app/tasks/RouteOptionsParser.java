/*
 * Fills a label and two numbers from an array of property entries by their keys: key 1 gives the
 * label, keys 2 and 3 give the numbers. A null or empty array leaves the fields at null and 0.
 */
package app.tasks;

import app.core.TaskException;
import app.reflection.ErrorCodeException;
import d.a.h.property.PropertyEntry;

public class RouteOptionsParser {

    public String label;

    public int intValueTwo;

    public int intValueThree;

    public RouteOptionsParser(short operation, PropertyEntry[] props) {
        try {
            if (props != null) {
                if (props.length != 0) {
                    for (PropertyEntry entry : props) {
                        // Keys other than 1 to 3 are skipped, and when a key repeats, the last
                        // entry wins.
                        switch (entry.key) {
                            case 1:
                                this.label = entry.value.getEiPropertyDataTypeString();
                                break;
                            case 2:
                                this.intValueTwo = entry.value.getEiPropertyDataTypeNumber();
                                break;
                            case 3:
                                this.intValueThree = entry.value.getEiPropertyDataTypeNumber();
                                break;
                        }
                    }
                    return;
                }
            }
        } catch (ErrorCodeException e) {
            // A failed read is rethrown unchecked as a TaskException wrapping the cause.
            throw new TaskException(e);
        }
    }
}
