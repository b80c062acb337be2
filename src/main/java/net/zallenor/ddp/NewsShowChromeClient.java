/*
 * WebChromeClient for NewsShow that overrides nothing, so the default client behaviour applies.
 */
package net.zallenor.ddp;

import android.webkit.WebChromeClient;

class NewsShowChromeClient extends WebChromeClient
{
	final NewsShow show;
	
	NewsShowChromeClient(NewsShow show)
	{
		this.show=show;
	}
}
