/*
 * Each query run yields at most one value: the first column is parsed with Boolean.parseBoolean,
 * so only "true" in any case gives true, and null text gives false. The cursor is closed on every
 * path, including when reading throws.
 */
package app.usage.reporting;

import android.database.Cursor;

import com.squareup.sqlbrite2.SqlBrite;

import java.util.Objects;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * Reads the consent flag from the first row of a query result, or emits nothing if there is none.
 */
public final class ConsentCursorReader implements Function<SqlBrite.Query, Observable<Boolean>> {
   public static final ConsentCursorReader INSTANCE = new ConsentCursorReader();

   @Override
   public final Observable<Boolean> apply(SqlBrite.Query pendingQuery) {
      int flags = UsageReporter.DEFAULT_FLAGS;
      Objects.requireNonNull(pendingQuery);
      Cursor cursor = pendingQuery.run();
      Observable result;
      readRow: {
         if (cursor != null) {
            try {
               if (!cursor.moveToFirst()) {
                  break readRow;
               }
               result = Observable.just(Boolean.parseBoolean(cursor.getString(0)));
            } catch (Throwable error) {
               try {
                  throw error;
               } finally {
                  try {
                     cursor.close();
                  } catch (Throwable closeError) {
                     error.addSuppressed(closeError);
                  }
               }
            }

            cursor.close();
            return result;
         }
      }

      // A null cursor, or one with no rows, ends here as an empty Observable.
      if (cursor != null) {
         cursor.close();
      }

      result = io.reactivex.internal.operators.observable.ObservableEmpty.INSTANCE;
      return result;
   }
}
