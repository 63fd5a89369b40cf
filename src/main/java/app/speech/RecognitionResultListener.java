/*
 * Turns speech-recognition activity results into calls on its VoiceSearchController. A successful
 * result becomes a list of RecognitionResult objects for successCallback, a cancelled one becomes
 * an empty list, and any other outcome calls errorCallback.
 */
package app.speech;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.reporting.ActivityResultHost;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RecognitionResultListener implements ActivityResultHost.ResultListener {

	public final VoiceSearchController controller;

    public RecognitionResultListener(final VoiceSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results whose request code differs from the controller's are ignored. The controller's
        // code is -1 until its ActivityResultHost is set up, which is also when this listener is
        // registered.
        if (requestCode == this.controller.requestCode) {

            // The results extra must be present or it falls to the error branch.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("android.speech.extra.RESULTS")) {

                Iterable<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                Intrinsics.checkNotNull(results);
                // The list is presized to the number of recognized strings, and each string
                // becomes one RecognitionResult in the same order.
                Collection<RecognitionResult> recognitionResults = new ArrayList<RecognitionResult>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(results, 10));
                Iterator<String> iterator = results.iterator();

                while (iterator.hasNext()) {
                    String text = iterator.next();
                    RecognitionResult result = new RecognitionResult(text);
                    recognitionResults.add(result);
                }

				controller.successCallback.invoke((List<RecognitionResult>) recognitionResults);

            } else if (resultCode == 0) {
				// resultCode 0 is Activity.RESULT_CANCELED, so a cancelled recognition reports
				// success with no results instead of an error.
				controller.successCallback.invoke((List) kotlin.collections.EmptyList.INSTANCE);
            } else {

				// Reached for RESULT_OK (-1) when data or the results extra is missing, and for
				// any other non-zero code.
				controller.errorCallback.invoke();
            }
        }

    }
}
