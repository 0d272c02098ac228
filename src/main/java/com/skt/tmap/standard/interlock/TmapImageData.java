/*
 * Image bytes with width, height and length, written to an Android Parcel field by field and
 * rebuilt by TmapImageDataCreator in the same order.
 */
package com.skt.tmap.standard.interlock;

import android.os.Parcel;
import android.os.Parcelable;

public final class TmapImageData implements Parcelable {
	public byte[] data;
	public int width;
	public int height;
	public int dataLength;

	public TmapImageData() {		}	
	/**
	 * Package-private so that TmapImageDataCreator can rebuild instances from a parcel.
	 */
	TmapImageData(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes; changing one side alone shifts every later
	 * value.
	 */
	private void readFromParcel(Parcel in) {
		width = in.readInt();
		height = in.readInt();
		dataLength = in.readInt();
		// createByteArray reads its own length prefix, so dataLength is carried separately and
		// does not size the array.
		data = in.createByteArray();
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(dataLength);
		dest.writeByteArray(data);
	}

	/**
	 * Android looks up this static CREATOR field to unparcel the class.
	 */
	public static final Parcelable.Creator<TmapImageData> CREATOR = new TmapImageDataCreator();
}
