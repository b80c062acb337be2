/*
 * Records on MerchantRouteShow when the navigation engine finishes initializing: success sets
 * navInitialized to true, while the start and failure callbacks leave that flag untouched.
 */
package net.zallenor.ddp;

import com.baidu.navisdk.BNaviEngineManager;

class RouteEngineInitListener implements BNaviEngineManager.NaviEngineInitListener {
    final MerchantRouteShow owner;

    RouteEngineInitListener(MerchantRouteShow owner) {
        this.owner = owner;
    }

    @Override
    public void engineInitSuccess() {
        this.owner.navInitialized = true;
    }

    @Override
    public void engineInitStart() {
    }

    @Override
    public void engineInitFail() {
    }
}
