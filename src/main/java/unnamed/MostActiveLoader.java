package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class MostActiveLoader {

	protected MostActiveListener listener;

	public MostActiveLoader() {
		new Vector();
	}

	public final void setListener(MostActiveListener quotelistlistener) {
		listener = quotelistlistener;
	}

	public final void load(String s) {
		(new MostActiveThread(this, s)).start();
	}

	/**
	 * Errors are caught here rather than thrown: a failed download and a JSON error go to
	 * onMostActiveError, and a failed download ends the fetch without parsing.
	 */
	protected final void fetchMostActive(String url) {

		StringBuffer strBuf = new StringBuffer();
		InputStream inStr = null;
		char ch;
		int i;
		HttpConnection connection = null;

		try {
			connection = (HttpConnection) Connector.open(url);
			inStr = connection.openInputStream();
			while ((i = inStr.read()) != -1) {
				// One char per byte: any multi-byte character arrives as several chars, e.g. two
				// for a two-byte UTF-8 sequence.
				ch = (char) i;
				strBuf.append(ch);
			}
		} catch (SecurityException e) {
			StringBuffer _tmp = new StringBuffer();
			String expStr = _tmp.append("security exception:").append(e)
					.toString();
			listener.onMostActiveError(e);
			return;
		} catch (NullPointerException e) {
			StringBuffer _tmp = new StringBuffer();
			String expStr = _tmp.append("null pointer excception:").append(e)
					.toString();
		} catch (IOException e) {
			StringBuffer _tmp = new StringBuffer();
			String expStr = _tmp.append("io exception:").append(e).toString();
			listener.onMostActiveError(e);
			return;
		} finally {
		// A failure in either close is caught, so parsing below still runs.
		try {
			connection.close();
			inStr.close();
		} catch (Exception e) {
			StringBuffer _tmp = new StringBuffer();
			String errMsg = _tmp.append(
					"Error in MostActivePareser Connection close:")
					.append(e).toString();
			e.printStackTrace();

		}
		}

		String jsonMsg = strBuf.toString();

		try {
			gw parentJsonObj = new gw(jsonMsg);
			gu jsonArray = parentJsonObj.b("values");
			String size = new StringBuffer().append(jsonArray.a())
					.toString();
			// One MostActiveEntry per entry of "values", sent in order. Unlike the quote list,
			// chart is kept here. A gv or NullPointerException ends the loop after the entries
			// already delivered.
			for (int ctr = 0; ctr < jsonArray.a(); ctr++) {
				MostActiveEntry quotes = new MostActiveEntry();
				gw innerJS = jsonArray.a(ctr);
				quotes.name = innerJS.d("name");
				quotes.price = innerJS.d("last_traded_price");
				quotes.change = innerJS.d("change");
				quotes.priceDiff = innerJS.d("price_diff");
				quotes.chart = innerJS.d("chart");
				quotes.id = innerJS.d("company_id");
			
				listener.onMostActive(quotes);
			}
		} catch (gv jsonException) {
			StringBuffer _tmp = new StringBuffer();
			String errMsg = _tmp.append("Json Data error:")
					.append(jsonException).toString();
			jsonException.printStackTrace();
			listener.onMostActiveError(jsonException);
		} catch (NullPointerException e) {
			StringBuffer _tmp1 = new StringBuffer();
			String nullMsg = _tmp1.append("null error:").append(e).toString();
		}
	}

}
