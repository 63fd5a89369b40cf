/*
 * Holds a StockWidgetService together with a widget id; both fields are final and set only by the
 * constructor.
 */
package app.screen;

import com.obsatro.navui.stocksystemport.StockWidgetService;

public final class WidgetServiceKey {
	public final StockWidgetService service;

	public final int widgetId;

	public WidgetServiceKey(final StockWidgetService stockWidgetService, final int widgetId) {
		service = stockWidgetService;
		this.widgetId = widgetId;
	}
}
