/*
 * Parcelable holder for an audio byte buffer and five describing ints, delivered through
 * onTmapAudioCallback. writeToParcel and readFromParcel handle the ints and then the byte array in
 * one fixed order. The callback stub uses CREATOR to rebuild the object from an incoming parcel.
 */
package com.skt.tmap.standard.interlock;

import android.os.Parcel;
import android.os.Parcelable;

public final class TmapAudioData
    implements Parcelable
{
    public TmapAudioData()
    {
    }

    TmapAudioData(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel)
    {
        // Field order here must match writeToParcel exactly; reordering one side reads values into
        // the wrong fields.
        channel = parcel.readInt();
        sampleRate = parcel.readInt();
        outputType = parcel.readInt();
        dataFormat = parcel.readInt();
        dataLength = parcel.readInt();
        data = parcel.createByteArray();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(channel);
        parcel.writeInt(sampleRate);
        parcel.writeInt(outputType);
        parcel.writeInt(dataFormat);
        parcel.writeInt(dataLength);
        parcel.writeByteArray(data);
    }

    public static final android.os.Parcelable.Creator<TmapAudioData> CREATOR = new android.os.Parcelable.Creator<TmapAudioData>() {

        public TmapAudioData createFromParcel(Parcel parcel)
        {
            return new TmapAudioData(parcel);
        }

        public TmapAudioData[] newArray(int i)
        {
            return new TmapAudioData[i];
        }

    };
    public int channel;
    public byte data[];
    public int dataFormat;
    /**
     * Travels independently of data; nothing in this class ties it to data.length.
     */
    public int dataLength;
    public int outputType;
    public int sampleRate;
}
