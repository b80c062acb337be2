// Stand-in for the Baidu navigation SDK's BNaviEngineManager (com.baidu.navisdk): its engine-start callback.
package com.baidu.navisdk;

public class BNaviEngineManager {

	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitStart();

		void engineInitFail();
	}
}
