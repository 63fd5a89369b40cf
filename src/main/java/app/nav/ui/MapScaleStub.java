/*
 * Holds one static predicate that ignores its presenter argument and always returns false.
 */
package app.nav.ui;

public final class MapScaleStub
{
    public static boolean alwaysFalse(BaseContextPopupController.PopupPresenter presenter)
    {
        return false;
    }
}
