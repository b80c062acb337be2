// Stand-in for the Baidu navigation SDK's BNavigatorTTSPlayer (com.baidu.navisdk.comapi.tts): keeps the voice player
// listener it is given; with nothing to say, it never calls it.
package com.baidu.navisdk.comapi.tts;

public class BNavigatorTTSPlayer {

	private static IBNTTSPlayerListener listener;

	public static void setTTSPlayerListener(IBNTTSPlayerListener l) {
		listener = l;
	}
}
