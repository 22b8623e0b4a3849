package unnamed;

import java.util.Vector;

/**
 * One company; exchanges holds its ExchangeDetail blocks in document order.
 */
public class StockDetail {
	public String marketCap = "";
	public String name = "";
	public String shortName = "";
	public String isin = "";
	public String dividend = "";
	public String pe = "";
	public String id = "";
	public String sector = "";
	public Vector exchanges = new Vector();

	public StockDetail() {
	}

	public void addExchange(ExchangeDetail exchange) {
		exchanges.addElement(exchange);
	}
}
