/*
 * Receiving side of the callback interface, a Binder subclass that implementations extend with the
 * two callback methods. asInterface turns a binder received from another component into a callable
 * object. onTransact unpacks each incoming parcel in the order the proxy packed it and calls the
 * matching abstract method.
 */
package com.skt.tmap.standard.interlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IRemoteTmapInterlockCallback$Stub extends Binder
    implements IRemoteTmapInterlockCallback
{

    private static final String DESCRIPTOR = "com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback";
    static final int TRANSACTION_onTmapAudioCallback = 1;
    static final int TRANSACTION_onTmapRGCallback = 2;

    public IRemoteTmapInterlockCallback$Stub()
    {
        attachInterface(this, "com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback");
    }

    public static IRemoteTmapInterlockCallback asInterface(IBinder ibinder)
    {
        // A null binder yields null rather than a proxy.
        if(ibinder == null)
            return null;
        // A binder from this process returns the local object itself, so calls skip parceling; any
        // other binder is wrapped in a proxy that transacts over IPC.
        IInterface iinterface = ibinder.queryLocalInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback");
        if(iinterface != null && (iinterface instanceof IRemoteTmapInterlockCallback))
            return (IRemoteTmapInterlockCallback)iinterface;
        else
            return new IRemoteTmapInterlockCallback$Stub$Proxy(ibinder);
    }

    public IBinder asBinder()
    {
        return this;
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
	// Starts false; each handled case sets it to true, and unknown codes take the result of
	// Binder.onTransact.
	boolean ret = false;
        switch(i)
        {
        default:
            ret = super.onTransact(i, parcel, parcel1, j);
	    break;

        case 1:
            // Rejects a parcel whose leading interface token differs from this descriptor, so a
            // transaction aimed at another interface is not misread.
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback");
            TmapAudioData tmapaudiodata;
            if(parcel.readInt() != 0)
                tmapaudiodata = TmapAudioData.CREATOR.createFromParcel(parcel);
            else
                tmapaudiodata = null;
            onTmapAudioCallback(tmapaudiodata);
            ret = true;
	    break;

        case 2:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback");
            // No reply is written, because the proxy sends these calls one-way with a null reply
            // parcel.
            onTmapRGCallback(parcel.readString());
            ret = true;
	    break;

        // INTERFACE_TRANSACTION: reply with the interface descriptor
        case 1598968902:
            parcel1.writeString("com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback");
            ret = true;
	    break;
	}

	return ret;
    }
}
