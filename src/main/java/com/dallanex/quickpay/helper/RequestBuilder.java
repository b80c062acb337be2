/*
 * Builds the form parameter list for a request. A business payload taken from an object's
 * toString, a key=value map or a two-column array is encrypted with a freshly generated key. That
 * key is itself encrypted with RsaUtils against a built-in hex string. The list carries funCode,
 * rpid, secretKey and secretData in that order, and a payload encoding or encryption failure or a
 * malformed array row returns null instead.
 */
package com.dallanex.quickpay.helper;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class RequestBuilder {

    public static ArrayList<BasicNameValuePair> buildParams(String funCode,
	    Object obj) {
	String businessInXml = obj.toString();
	return buildSignedParams(funCode, businessInXml);
    }

    private static ArrayList<BasicNameValuePair> buildSignedParams(
	    String funCode, String businessInXml) {
	// 1 添加funCode 业务码参数
	ArrayList<BasicNameValuePair> signedParams = new ArrayList<BasicNameValuePair>();
	signedParams.add(new BasicNameValuePair("funCode", funCode));

	// 2 添加rpid 请求唯一标识
	String rpid = UniqueIdGenerator.generateId();
	signedParams.add(new BasicNameValuePair("rpid", rpid));

	// 3 添加用公钥加密后的密钥
	String oCode = CryptoUtils.generateKey();
	String secretKey = RsaUtils.encrypt(oCode,
		"30819F300D06092A864886F70D010101050003818D0030818902818100BA728AD0B0A61EBE827AE3F31F27B9CF8928A46FE7E6D1A567C7DD848F98E10FE69288F55720AB937AD8DFAAB1E1E28947316D1DFC11B40E767C9B97A18083E9B94982C439BCC483A0EBD752E095097D2E8F309905F0893AFF3915875491C3A4B6FF97C660FB34DE3967B65ACD9E6A023CDD75973AE466317D81C5FEFCF7EFCB0203010001");
	signedParams.add(new BasicNameValuePair("secretKey", secretKey));

	// 4 添加请求数据
	String secretData;
	try {
	    // The payload is encoded as GBK before encryption, and an unsupported charset or an
	    // encryption error is logged and makes the whole call return null.
	    secretData = CryptoUtils.encode(CryptoUtils.encrypt(
		    businessInXml.getBytes("GBK"), oCode.getBytes()));
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
	signedParams.add(new BasicNameValuePair("secretData", secretData));

	return signedParams;
    }

    public static ArrayList<BasicNameValuePair> buildParamsFromMap(
	    String funCode, Map<String, String> mapParam) {
	StringBuilder businessInXml = new StringBuilder();

	try {
	    for (Map.Entry<String, String> entry : mapParam.entrySet()) {
		String key = entry.getKey();
		String value = entry.getValue();
		businessInXml.append(key).append("=").append(value).append("&");
	    }
	} catch (Exception e) {
	    new StringBuilder().append("请求参数组装明文错误:").append(mapParam);
	    e.printStackTrace();
	    return null;
	}

	// Entries are joined as key=value pairs separated by '&', and the trailing '&' is cut off,
	// e.g. a=1 and b=2 give "a=1&b=2" in the map's iteration order.
	return buildSignedParams(funCode, businessInXml.substring(0, businessInXml.length() - 1));
    }

    public static ArrayList<BasicNameValuePair> buildParamsFromArray(
	    String funCode, String[][] arrayParam) {
	StringBuilder businessInXml = new StringBuilder();

	try {
	    for (String[] array : arrayParam) {
		// Every row must have exactly two cells, and a single bad row makes the whole call return
		// null.
		if (array.length == 2) {
		    businessInXml.append(array[0]).append("=")
			    .append(array[1]).append("&");
		} else {
		    return null;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}

	return buildSignedParams(funCode, businessInXml.substring(0, businessInXml.length() - 1));
    }
}
