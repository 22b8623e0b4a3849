/*
 * Runs QuoteDetailLoader.fetchDetail on a separate thread. An IOException, XmlPullParserException
 * or other Exception goes to onQuoteDetailError, and onQuoteDetailLoaded follows in both cases. On
 * failure the listener therefore sees the error first and then the loaded call.
 */
package unnamed;

import java.io.IOException;

final class QuoteDetailThread extends Thread
{

    QuoteDetailThread(QuoteDetailLoader quotedetailloader, String s)
    {
        loader = quotedetailloader;
        url = s;
    }

    public final void run()
    {
        try
        {
            loader.fetchDetail(url);
        }
        catch(IOException e)
        {
            loader.listener.onQuoteDetailError(e);
        }
        catch(Exception e)
        {
            loader.listener.onQuoteDetailError(e);
        }
        loader.listener.onQuoteDetailLoaded();
    }

    private final String url;
    private QuoteDetailLoader loader;
}
