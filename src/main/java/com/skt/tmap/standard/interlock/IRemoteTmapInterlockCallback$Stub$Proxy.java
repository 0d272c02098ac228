/*
 * Client-side proxy that forwards the two callback methods to a remote binder as one-way
 * transactions, so the caller never waits for or reads a reply. Each call obtains a parcel, writes
 * the interface token and then the arguments, and transacts with the code the matching stub
 * dispatches on. The parcel is recycled in a finally block.
 */
package com.skt.tmap.standard.interlock;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IRemoteTmapInterlockCallback$Stub$Proxy
    implements IRemoteTmapInterlockCallback
{

    private IBinder mRemote;

    IRemoteTmapInterlockCallback$Stub$Proxy(IBinder ibinder)
    {
        mRemote = ibinder;
    }

    public IBinder asBinder()
    {
        return mRemote;
    }

    public String getInterfaceDescriptor()
    {
        return "com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback";
    }

    public void onTmapAudioCallback(TmapAudioData tmapaudiodata)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback");
		    if(tmapaudiodata != null)
		    {
		        // A 1 marks that an audio object follows. The stub reads this int first and
		        // unpacks the object only then, while 0 makes it pass null to onTmapAudioCallback.
		        parcel.writeInt(1);
		        tmapaudiodata.writeToParcel(parcel, 0);
		    } else
		    {
		        parcel.writeInt(0);
		    }
		    // one-way call, no reply parcel
		    mRemote.transact(1, parcel, null, 1);		    
        } finally {		    
		    parcel.recycle();
	    }
	}

    public void onTmapRGCallback(String s)
        throws RemoteException
    {

        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback");
            parcel.writeString(s);
            mRemote.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
