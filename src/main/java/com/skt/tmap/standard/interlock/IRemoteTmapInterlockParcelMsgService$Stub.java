/*
 * Service-side dispatcher that a service implementation extends with the eleven interface methods.
 * asInterface gives clients either the local object or a proxy. onTransact maps each transaction
 * code to a method, reads the arguments in the order the proxy wrote them, and calls the method.
 * It then writes writeNoException followed by the result into the reply, and that status header is
 * why the proxy runs readException before reading the result.
 */
package com.skt.tmap.standard.interlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IRemoteTmapInterlockParcelMsgService$Stub extends Binder
    implements IRemoteTmapInterlockParcelMsgService
{

    private static final String DESCRIPTOR = "com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService";
    /**
     * Codes are not in declaration order; each must match the number the proxy passes to transact
     * for the same method.
     */
    static final int TRANSACTION_checkTmapAuthority = 1;
    static final int TRANSACTION_getTmapAreaName = 6;
    static final int TRANSACTION_getTmapCrossImage = 7;
    static final int TRANSACTION_getTmapDirImage = 8;
    static final int TRANSACTION_getTmapInfo = 2;
    static final int TRANSACTION_getTmapStatus = 4;
    static final int TRANSACTION_getTmapString = 3;
    static final int TRANSACTION_getTmapVersion = 5;
    static final int TRANSACTION_registerTmapCallback = 10;
    static final int TRANSACTION_setTmapStauts = 9;
    static final int TRANSACTION_unregisterTmapCallback = 11;

    public IRemoteTmapInterlockParcelMsgService$Stub()
    {
        attachInterface(this, "com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
    }

    public static IRemoteTmapInterlockParcelMsgService asInterface(IBinder ibinder)
    {
        // A null binder gives null. A binder from this process returns the implementation
        // directly, and any other binder is wrapped in a new proxy.
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
        if(iinterface != null && (iinterface instanceof IRemoteTmapInterlockParcelMsgService))
            return (IRemoteTmapInterlockParcelMsgService)iinterface;
        else
            return new IRemoteTmapInterlockParcelMsgService$Stub$Proxy(ibinder);
    }

    public IBinder asBinder()
    {
        return this;
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
	// Starts true because every handled case succeeds; only the default branch overwrites it, with
	// the result Binder.onTransact gives for unknown codes.
	boolean ret = true;
        switch(i)
        {
        default:
            ret = super.onTransact(i, parcel, parcel1, j);
	    break;

        case 1:
            // Fails the transaction when the caller's interface token does not match this
            // descriptor, before any argument is read.
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            TmapAuthorization tmapauthorization;
            boolean flag;
            if(parcel.readInt() != 0)
                tmapauthorization = TmapAuthorization.CREATOR.createFromParcel(parcel);
            else
                tmapauthorization = null;
            flag = checkTmapAuthority(tmapauthorization);
            parcel1.writeNoException();
            // The boolean travels as an int, 1 for true and 0 for false, which the proxy decodes
            // as nonzero meaning true.
            int k;
            if(flag)
                k = 1;
            else
                k = 0;
            parcel1.writeInt(k);
	    break;

        case 2:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            String s2 = getTmapInfo(parcel.readInt());
            parcel1.writeNoException();
            parcel1.writeString(s2);
	    break;

        case 3:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            String s1 = getTmapString(parcel.readInt());
            parcel1.writeNoException();
            parcel1.writeString(s1);
	    break;

        case 4:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            boolean flag1 = getTmapStatus(parcel.readInt());
            parcel1.writeNoException();
            int l;
            if(flag1)
                l = 1;
            else
                l = 0;
            parcel1.writeInt(l);
	    break;

        case 5:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            String s = getTmapVersion();
            parcel1.writeNoException();
            parcel1.writeString(s);
	    break;
        case 6:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            // Java evaluates arguments left to right, so the first double read becomes d and the
            // second d1, matching the proxy's write order.
            String s3 = getTmapAreaName(parcel.readDouble(), parcel.readDouble());
            parcel1.writeNoException();
            parcel1.writeString(s3);
	    break;

        case 7:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            TmapImageData tmapimagedata1 = getTmapCrossImage(parcel.readInt());
            parcel1.writeNoException();
            // Writes a 1 marker and then the image, or only 0 for null. Flag 1 passed to
            // writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as
            // a return value.
            if(tmapimagedata1 != null)
            {
                parcel1.writeInt(1);
                tmapimagedata1.writeToParcel(parcel1, 1);
            } else
            {
                parcel1.writeInt(0);
            }
	    break;

        case 8:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            TmapImageData tmapimagedata = getTmapDirImage(parcel.readInt());
            parcel1.writeNoException();
            if(tmapimagedata != null)
            {
                parcel1.writeInt(1);
                tmapimagedata.writeToParcel(parcel1, 1);
            } else
            {
                parcel1.writeInt(0);
            }
	    break;

        case 9:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            // Writes only the status header; the proxy reads nothing beyond it.
            setTmapStauts(parcel.readInt());
            parcel1.writeNoException();
	    break;

        case 10:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            // Turns the received binder back into a callback: the local object when the client
            // lives in this process, otherwise a new proxy. A remote client's callback therefore
            // arrives as a fresh proxy object on each call.
            registerTmapCallback(IRemoteTmapInterlockCallback$Stub.asInterface(parcel.readStrongBinder()));
            parcel1.writeNoException();
	    break;

        case 11:
            parcel.enforceInterface("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
            // Receives the callback the same way as registration, so the object passed here need
            // not be the instance passed to registerTmapCallback. Its asBinder result is the
            // binder the client sent.
            unregisterTmapCallback(IRemoteTmapInterlockCallback$Stub.asInterface(parcel.readStrongBinder()));
            parcel1.writeNoException();
	    break;

        // INTERFACE_TRANSACTION: reply with the interface descriptor
        case 1598968902:
            parcel1.writeString("com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService");
	    break;
	}

	return ret;
    }
}
