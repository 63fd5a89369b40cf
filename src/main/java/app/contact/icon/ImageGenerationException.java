/*
 * Checked exception for image generation failures that keeps the underlying cause.
 */
package app.contact.icon;

public class ImageGenerationException extends Exception {

    public ImageGenerationException(String message, Throwable cause) {
        super(message, cause);
    }

}
