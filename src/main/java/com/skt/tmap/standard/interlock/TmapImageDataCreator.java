/*
 * Parcelable.Creator for TmapImageData that delegates to its package-private Parcel constructor.
 */
package com.skt.tmap.standard.interlock;

import android.os.Parcel;
import android.os.Parcelable;

class TmapImageDataCreator implements Parcelable.Creator<TmapImageData> {
	@Override
	public TmapImageData createFromParcel(Parcel in) {
		return new TmapImageData(in);
	}
	
	@Override
	public TmapImageData[] newArray(int size) {
		// Returns an array of the requested size whose elements are all null.
		return new TmapImageData[size];
	}
}
