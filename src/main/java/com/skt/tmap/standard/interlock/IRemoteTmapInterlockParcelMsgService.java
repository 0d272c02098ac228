/*
 * Contract of the interlock service: an authorization check, lookups by an integer argument, an
 * area name for a pair of doubles, two image getters, a status setter, and registration of
 * callbacks that receive pushed data.
 */
package com.skt.tmap.standard.interlock;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteTmapInterlockParcelMsgService extends IInterface
{
    /**
     * The proxy returns true unless the service replies 0.
     */
    abstract boolean checkTmapAuthority(TmapAuthorization tmapauthorization)
        throws RemoteException;

    abstract String getTmapAreaName(double d, double d1)
        throws RemoteException;

    abstract TmapImageData getTmapCrossImage(int i)
        throws RemoteException;

    abstract TmapImageData getTmapDirImage(int i)
        throws RemoteException;

    abstract String getTmapInfo(int i)
        throws RemoteException;

    abstract boolean getTmapStatus(int i)
        throws RemoteException;

    abstract String getTmapString(int i)
        throws RemoteException;

    abstract String getTmapVersion()
        throws RemoteException;

    /**
     * The callback crosses process boundaries as its binder; unregisterTmapCallback sends the same
     * binder for the same callback object.
     */
    abstract void registerTmapCallback(IRemoteTmapInterlockCallback iremotetmapinterlockcallback)
        throws RemoteException;

    abstract void setTmapStauts(int i)
        throws RemoteException;

    abstract void unregisterTmapCallback(IRemoteTmapInterlockCallback iremotetmapinterlockcallback)
        throws RemoteException;
}
