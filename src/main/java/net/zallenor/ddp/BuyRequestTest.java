/*
 * Android test case that posts a JSON purchase request to a fixed HTTP endpoint with the Apache
 * HttpClient; the body holds a fixed userId and a dmoney amount. The response body is read only
 * when the status is 200.
 */
package net.zallenor.ddp;

import android.test.AndroidTestCase;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BuyRequestTest extends AndroidTestCase
{
	private final String tag;
	
	public BuyRequestTest()
	{
		this.tag="MyTest";
	}
	public void postBuyRequest()
	{
		HttpPost httpPost = new HttpPost("http://203.0.113.5:8080/wxpay/v1/buydb");
		try
		{
			// 用于存储欲传送的参数
			JSONObject jsonParam = new JSONObject();                
			jsonParam.put("userId", "EahFr2e7RzPDyHzZ5s1MUVaBWY23r4dXAyY30Fbihr6ACYMS");
            jsonParam.put("dmoney",500000);
            
            StringEntity se = new StringEntity(jsonParam.toString());
			httpPost.setHeader("Content-type", "application/json");
			httpPost.setEntity(se);

			HttpClient httpClient = new DefaultHttpClient();
			// execute blocks until the server answers, so this must not run on the main thread;
			// any network or encoding failure is caught below and only printed.
			HttpResponse httpResponse = httpClient.execute(httpPost);
          //若状态码为200 ok
			if(httpResponse.getStatusLine().getStatusCode()==200)
	        {
	        	//取出回应字串
	        	EntityUtils.toString(httpResponse.getEntity());
	        }
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
