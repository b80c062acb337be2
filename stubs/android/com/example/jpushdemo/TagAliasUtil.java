// Stand-in for the JPush demo's TagAliasUtil (com.example.jpushdemo): checks a tag's characters and the network
// (the network check is the app's own, Loading.isNetworkConnected).
package com.example.jpushdemo;

import android.content.Context;

import java.util.regex.Pattern;

import net.zallenor.ddp.Loading;

public class TagAliasUtil {

	// 标签只能是数字、英文字母、中文和 _!@#$&*+=.|
	private static final Pattern TAG = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

	public static boolean checkTag(String tag) {
		return tag != null && TAG.matcher(tag).matches();
	}

	public static boolean isNetworkConnected(Context context) {
		return Loading.isNetworkConnected(context);
	}
}
