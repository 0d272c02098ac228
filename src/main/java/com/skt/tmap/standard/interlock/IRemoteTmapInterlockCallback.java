/*
 * Callback contract through which audio data objects and strings are pushed to a registered client
 * over binder.
 */
package com.skt.tmap.standard.interlock;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteTmapInterlockCallback extends IInterface
{
    abstract void onTmapAudioCallback(TmapAudioData tmapaudiodata)
        throws RemoteException;

    abstract void onTmapRGCallback(String s)
        throws RemoteException;
}
