// Stand-in for the Umeng social SDK's UMServiceFactory (com.umeng.socialize.controller): the service keeps no
// state, so each call gives a new one.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
