/*
 * Client-side proxy that turns each service method into a synchronous binder transaction on the
 * wrapped remote binder. Every method obtains a request and a reply parcel, writes the interface
 * token and then the arguments, and transacts with flag 0 so the call blocks until the service
 * answers. It then calls readException to rethrow any exception the service reported, reads the
 * result, and recycles both parcels in finally. Transaction codes and argument order must match
 * what the stub's onTransact reads, or calls land on the wrong method or misread data.
 */
package com.skt.tmap.standard.interlock;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IRemoteTmapInterlockParcelMsgService$Stub$Proxy
    implements IRemoteTmapInterlockParcelMsgService
{

    private IBinder mRemote;

    IRemoteTmapInterlockParcelMsgService$Stub$Proxy(IBinder ibinder)
    {
        mRemote = ibinder;
    }

    public IBinder asBinder()
    {
        return mRemote;
    }

    public boolean checkTmapAuthority(TmapAuthorization tmapauthorization)
        throws RemoteException
    {
        // Defaults to true and is cleared only when the reply int is 0, so any nonzero value the
        // service writes counts as authorized.
        boolean flag = true;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    // A presence marker comes before the object: 1 followed by the object's fields, or 0
		    // for null, which the stub turns back into a null argument.
		    if(tmapauthorization != null)
		    {
		        parcel.writeInt(1);
		        tmapauthorization.writeToParcel(parcel, 0);
		    } else
		    {
		        parcel.writeInt(0);
		    }
		    mRemote.transact(1, parcel, parcel1, 0);
		    // Must run before the result is read. It consumes the status header the stub writes
		    // with writeNoException and rethrows a reported exception here.
		    parcel1.readException();
		    int i = parcel1.readInt();
		    if(i == 0)
		        flag = false;
		    return flag;
        } finally {
		    // Reply and request parcels go back to the pool on every path, including when transact
		    // or readException throws.
		    parcel1.recycle();
		    parcel.recycle();
	    }
	}

    public String getInterfaceDescriptor()
    {
        return "com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService";
    }

    public String getTmapAreaName(double d, double d1)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    // The two doubles go in this order and the stub reads them back in the same order, so
		    // swapping these lines swaps the arguments on the service side.
		    parcel.writeDouble(d);
		    parcel.writeDouble(d1);
		    mRemote.transact(6, parcel, parcel1, 0);
		    parcel1.readException();
		    String s = parcel1.readString();
		    return s;
        } finally {
		    parcel1.recycle();
		    parcel.recycle();
	    }
	}

    public TmapImageData getTmapCrossImage(int i)
        throws RemoteException
    {
        TmapImageData tmapimagedata = null;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    parcel.writeInt(i);
		    mRemote.transact(7, parcel, parcel1, 0);
		    parcel1.readException();
		    // A 0 marker means the service returned null, so nothing more is read and null is
		    // returned. Otherwise the image is built from the rest of the reply.
		    int j = parcel1.readInt();
		    if(j != 0)
		        tmapimagedata = (TmapImageData)TmapImageData.CREATOR.createFromParcel(parcel1);
		    return tmapimagedata;
        } finally {
		    parcel1.recycle();
		    parcel.recycle();
	    }
	}

    public TmapImageData getTmapDirImage(int i)
        throws RemoteException
    {
        TmapImageData tmapimagedata = null;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    parcel.writeInt(i);
		    mRemote.transact(8, parcel, parcel1, 0);
		    parcel1.readException();
		    // Same presence-marker decoding as getTmapCrossImage, under transaction 8.
		    int j = parcel1.readInt();
		    if(j != 0)
		        tmapimagedata = (TmapImageData)TmapImageData.CREATOR.createFromParcel(parcel1);
	        return tmapimagedata;
        } finally {
		    parcel1.recycle();
		    parcel.recycle();
	    }
	}

    public String getTmapInfo(int i)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    parcel.writeInt(i);
		    mRemote.transact(2, parcel, parcel1, 0);
		    parcel1.readException();
		    String s = parcel1.readString();
		    return s;
        } finally {
		    parcel1.recycle();
		    parcel.recycle();
	    }
	}

    public boolean getTmapStatus(int i)
        throws RemoteException
    {
        // Starts false; any nonzero reply int, such as the 1 the stub writes for true, turns it
        // true.
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    parcel.writeInt(i);
		    mRemote.transact(4, parcel, parcel1, 0);
		    parcel1.readException();
		    int j = parcel1.readInt();
		    if(j != 0)
		        flag = true;
		    return flag;
        } finally {
		    parcel1.recycle();
		    parcel.recycle();
	    }
	}

    public String getTmapString(int i)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    parcel.writeInt(i);
		    mRemote.transact(3, parcel, parcel1, 0);
		    parcel1.readException();
		    String s = parcel1.readString();
	        return s;
        } finally {    
		    parcel1.recycle();
		    parcel.recycle();		    
	    }
	}

    public String getTmapVersion()
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    // Takes no arguments, so the request carries only the interface token.
		    mRemote.transact(5, parcel, parcel1, 0);
		    parcel1.readException();
		    String s = parcel1.readString();
	        return s;
        } finally {
		    parcel1.recycle();
		    parcel.recycle();
	    }
	}

	public void registerTmapCallback(IRemoteTmapInterlockCallback
	iremotetmapinterlockcallback)
        throws RemoteException
	{
	    Parcel parcel = Parcel.obtain();
	    Parcel parcel1 = Parcel.obtain();
	    try {
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    IBinder ibinder;
		    // The callback is sent as its binder, so the service side can rebuild it with
		    // IRemoteTmapInterlockCallback$Stub.asInterface. A null callback is sent as a null
		    // binder.
		    if(iremotetmapinterlockcallback != null)
		        ibinder = iremotetmapinterlockcallback.asBinder();
		    else
		        ibinder = null;
		    parcel.writeStrongBinder(ibinder);
		    mRemote.transact(10, parcel, parcel1, 0);
		    parcel1.readException();
	    } finally {
		    parcel1.recycle();
		    parcel.recycle();
	    }
	}

    public void setTmapStauts(int i)
        throws RemoteException
    {

        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {        
		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    parcel.writeInt(i);
		    // Waits for the reply even though nothing is returned, so exceptions the service
		    // reports still surface through readException.
		    mRemote.transact(9, parcel, parcel1, 0);
		    parcel1.readException();  
       } finally {
		    parcel1.recycle();
		    parcel.recycle();
	   }
	}

    public void unregisterTmapCallback(IRemoteTmapInterlockCallback iremotetmapinterlockcallback)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
 		    parcel.writeInterfaceToken("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
		    IBinder ibinder;
		    if(iremotetmapinterlockcallback != null)
		        ibinder = iremotetmapinterlockcallback.asBinder();
		    else
		        ibinder = null;
		    // Sends the same binder that registerTmapCallback sent for this callback object,
		    // because asBinder returns the stub itself or the proxy's wrapped binder rather than a
		    // new one.
		    parcel.writeStrongBinder(ibinder);
		    mRemote.transact(11, parcel, parcel1, 0);
		    parcel1.readException();
        } finally {
		    parcel1.recycle();
		    parcel.recycle();
	    }
	}
}
