/*
 * Holds the listener and context shared by generators; setListener must come before initialize in
 * MaskedImageGenerator, which reads the listener.
 */
package app.contact.icon;

import android.content.Context;

import app.image.generator.task.GeneratorContract;

public abstract class ImageGeneratorBase implements ImageGenerator {
    public GeneratorContract listener;
    public Context context;

    @Override
    public void setListener(GeneratorContract listener) {
        this.listener = listener;
    }

}
