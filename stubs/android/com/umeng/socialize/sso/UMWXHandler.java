// Stand-in for the Umeng social SDK's UMWXHandler (com.umeng.socialize.sso): there is no WeChat client here,
// so isClientInstalled() answers false and the title and icon have nowhere to go.
package com.umeng.socialize.sso;

public class UMWXHandler {

	public void setWXTitle(String title) {
	}

	public void setCircleTitle(String title) {
	}

	public void setIcon(int icon) {
	}

	public boolean isClientInstalled() {
		return false;
	}
}
