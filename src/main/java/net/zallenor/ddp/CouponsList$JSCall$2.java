/*
 * Runnable that packs a merchant's name, address and coordinates into a BusinessInfo and opens
 * MerchantAddressShow with it under the "merchant" extra.
 */
package net.zallenor.ddp;

import android.content.Intent;

import net.zallenor.ddp.entity.BusinessInfo;

class CouponsList$JSCall$2 implements Runnable {
	private final String name;
	private final String address;
	private final String latitude;
	private final String longitude;
	final CouponsList.JSCall jsCall;

	CouponsList$JSCall$2(CouponsList.JSCall call, String s, String s1, String s2, String s3) {
		jsCall = call;
		name = s;
		address = s1;
		latitude = s2;
		longitude = s3;
	}

	@Override
	public void run() {

		BusinessInfo info = new BusinessInfo();

		info.setName(name);
		info.setAddress(address);

		// Coordinates arrive as strings, and Double.parseDouble throws on null or non-numeric
		// text, so the activity is never started then.
		info.setLatitude(Double.parseDouble(latitude));
		info.setLongitude(Double.parseDouble(longitude));

		Intent intent = new Intent(jsCall.couponsList, MerchantAddressShow.class);

		intent.putExtra("merchant", info);

		// CLEAR_TOP removes any activities above an existing MerchantAddressShow in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		jsCall.couponsList.startActivity(intent);
	}

}
