/*
 * Receives Baidu route-plan results for driving, transit and walking searches on
 * MerchantRouteShow. Each handler first posts a Runnable that hides the loading dialog on the UI
 * thread. For a non-null result with NO_ERROR, it then draws the first route line as an overlay on
 * baiduMap, sets it as the marker click listener, and zooms to fit it. Otherwise it shows a
 * no-result toast.
 */
package net.zallenor.ddp;

import com.baidu.mapapi.overlayutil.DrivingRouteOvelray;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import net.zallenor.ddp.util.ToastUtil;

class RouteResultListener implements OnGetRoutePlanResultListener {

	final MerchantRouteShow routeShow;

	RouteResultListener(MerchantRouteShow show) {
		this.routeShow = show;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// The dismissal is posted before the result is checked, so the dialog closes on every
		// outcome.
		routeShow.runOnUiThread(new DismissDrivingRouteDialog(this));
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				ToastUtil.showToast("起终点或途经点地址有岐义");
			} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				try {
					DrivingRouteOvelray overlay = new DrivingRouteOvelray(routeShow.baiduMap);
					// The new overlay becomes the map's marker click listener, in place of the one
					// set by an earlier search.
					routeShow.baiduMap.setOnMarkerClickListener(overlay);
					// Only the first route line is drawn. An empty list throws inside the try, and
					// the empty catch leaves the map without an overlay.
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				} catch (Exception e) {
				}
			}
		} else {
			// Reached for a null result or any error code.
			ToastUtil.showToast("抱歉，未找到结果");
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// Same flow as the driving handler, using TransitRouteOverlay.
		routeShow.runOnUiThread(new DismissTransitRouteDialog(this));
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				ToastUtil.showToast("起终点或途经点地址有岐义");
			} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				try {
					TransitRouteOverlay overlay = new TransitRouteOverlay(routeShow.baiduMap);
					routeShow.baiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				} catch (Exception e) {
				}
			}
		} else {
			// Reached for a null result or any error code.
			ToastUtil.showToast("抱歉，未找到结果");
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// Same flow as the driving handler, using WalkingRouteOverlay.
		routeShow.runOnUiThread(new DismissWalkingRouteDialog(this));
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				ToastUtil.showToast("起终点或途经点地址有岐义");
			} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				try {
					WalkingRouteOverlay overlay = new WalkingRouteOverlay(routeShow.baiduMap);
					routeShow.baiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				} catch (Exception e) {
				}
			}
		} else {
			// Reached for a null result or any error code.
			ToastUtil.showToast("抱歉，未找到结果");
		}
	}
}
