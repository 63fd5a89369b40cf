/*
 * Screen host that is also told each time its text changes.
 */
package app.context;

public interface TextListener extends ScreenHost {
   void onTextChanged(String text);
}
