/*
 * Rebuilds a MovieAreaInfo by reading its ten strings in the order writeToParcel wrote them.
 */
package net.zallenor.ddp.entity;

import android.os.Parcel;
import android.os.Parcelable;

class MovieAreaInfoCreator implements Parcelable.Creator<MovieAreaInfo> {

	@Override
	public MovieAreaInfo[] newArray(int size) {
		return new MovieAreaInfo[size];		
	}
	
	
	@Override
	public MovieAreaInfo createFromParcel(Parcel source) {
		// The local variable shares the class name, so inside this method MovieAreaInfo.x means
		// the new instance's field, not a static member.
		MovieAreaInfo MovieAreaInfo=new MovieAreaInfo();
		MovieAreaInfo.sellFlag=source.readString();
		MovieAreaInfo.cinemaNo=source.readString();
		MovieAreaInfo.cinemaName= source.readString();
		MovieAreaInfo.lowestPrice=source.readString();
		MovieAreaInfo.remainCount= source.readString();
		MovieAreaInfo.screenDate= source.readString();
		MovieAreaInfo.areaNo=source.readString();
		MovieAreaInfo.areaName=source.readString();
		MovieAreaInfo.latlng= source.readString();
		MovieAreaInfo.address= source.readString();
		return MovieAreaInfo;
	}
	
}
