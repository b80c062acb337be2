/*
 * Keeps the signed-in user's profile, flags and app state as key/value pairs in the private
 * "user_session" SharedPreferences, behind one shared instance. Every getter reads the preferences
 * afresh and every setter writes one key and commits synchronously, so values survive process
 * restarts and a read right after a write sees the new value. Missing string keys read as "",
 * except latitude and longitude, which read as "0". Missing booleans read as false, and
 * versionCode reads as 0.
 */
package net.zallenor.ddp.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.zallenor.ddp.common.MyApplication;

/**
 * 用户会话信息，保存在SharedPreferences中，重启后仍然有效
 */
public class UserSession {

	/**
	 * Eager singleton with no fields of its own; all its data lives in the preferences file.
	 */
	private static final UserSession instance = new UserSession();

	public static UserSession getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		// Fetched on each call from the application context rather than cached; Android returns
		// the same SharedPreferences object for the same name within a process.
		return MyApplication.getInstance().getSharedPreferences("user_session", Context.MODE_PRIVATE);
	}

	private String get(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	private void put(String key, String value) {
		// commit() writes to disk on the calling thread and blocks until it finishes, so setters
		// called on the main thread do file I/O there. Each setter is a separate commit, so
		// setting several keys in a row is not atomic.
		prefs().edit().putString(key, value).commit();
	}

	private void put(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	private boolean is(String key) {
		// Absent boolean keys default to false, so, for example, isLoggedIn() and isAutoLogin()
		// are false on a fresh install.
		return prefs().getBoolean(key, false);
	}

	public String getUserId() { return get("userId", ""); }
	public void setUserId(String userId) { put("userId", userId); }

	public boolean isLoggedIn() { return is("loggedIn"); }
	public void setLoggedIn(boolean loggedIn) { put("loggedIn", loggedIn); }

	public boolean isAutoLogin() { return is("autoLogin"); }
	public void setAutoLogin(boolean autoLogin) { put("autoLogin", autoLogin); }

	public String getUserName() { return get("userName", ""); }
	public void setUserName(String userName) { put("userName", userName); }

	public String getPassword() { return get("password", ""); }
	public void setPassword(String password) { put("password", password); }

	public String getCard() { return get("card", ""); }
	public void setCard(String card) { put("card", card); }

	public String getTel() { return get("tel", ""); }
	public void setTel(String tel) { put("tel", tel); }

	public String getIdCard() { return get("idCard", ""); }
	public void setIdCard(String idCard) { put("idCard", idCard); }

	public String getEmail() { return get("email", ""); }
	public void setEmail(String email) { put("email", email); }

	public String getSex() { return get("sex", ""); }
	public void setSex(String sex) { put("sex", sex); }

	public void setUserType(String userType) { put("userType", userType); }

	public String getUserScore() { return get("userScore", ""); }
	public void setUserScore(String userScore) { put("userScore", userScore); }

	public String getVoucherScore() { return get("voucherScore", ""); }
	public void setVoucherScore(String voucherScore) { put("voucherScore", voucherScore); }

	public void setRemindRewardScore(String score) { put("remindRewardScore", score); }

	public String getAddress() { return get("address", ""); }
	public void setAddress(String address) { put("address", address); }

	public String getUserPic() { return get("userPic", ""); }
	public void setUserPic(String userPic) { put("userPic", userPic); }

	public String getProvince() { return get("province", ""); }
	public void setProvince(String province) { put("province", province); }

	public String getCity() { return get("city", ""); }
	public void setCity(String city) { put("city", city); }

	public String getDistrict() { return get("district", ""); }
	public void setDistrict(String district) { put("district", district); }

	/**
	 * Coordinates are stored as strings; an unset value reads as "0" rather than "", so parsing
	 * the default as a number gives 0.0 instead of failing.
	 */
	public String getLatitude() { return get("latitude", "0"); }
	public void setLatitude(String latitude) { put("latitude", latitude); }

	public String getLongitude() { return get("longitude", "0"); }
	public void setLongitude(String longitude) { put("longitude", longitude); }

	public String getApplyCode() { return get("applyCode", ""); }
	public void setApplyCode(String applyCode) { put("applyCode", applyCode); }

	/** 兑换前的提示信息 */
	public String getNoticeInfo() { return get("noticeInfo", ""); }
	public void setNoticeInfo(String noticeInfo) { put("noticeInfo", noticeInfo); }

	public void setRegisterScore(String registerScore) { put("registerScore", registerScore); }

	public String getPushTags() { return get("pushTags", ""); }

	public void setToken(String token) { put("token", token); }

	/**
	 * Stored with putInt, so this key must never be written as another type, or getInt throws
	 * ClassCastException.
	 */
	public int getVersionCode() { return prefs().getInt("versionCode", 0); }
	/**
	 * Writes directly because put() only has String and boolean forms.
	 */
	public void setVersionCode(int versionCode) { prefs().edit().putInt("versionCode", versionCode).commit(); }

	public boolean isShowGuide() { return is("showGuide"); }
	public void setShowGuide(boolean showGuide) { put("showGuide", showGuide); }

	public void setFromNotification(boolean fromNotification) { put("fromNotification", fromNotification); }

	public void setNetworkAvailable(boolean networkAvailable) { put("networkAvailable", networkAvailable); }

	public void setCardIssued(boolean cardIssued) { put("cardIssued", cardIssued); }
}
