/*
 * Checks the Tmap interlock AIDL classes inside one process. The service proxy wraps a TmapAppStub
 * directly as its binder, so each call goes through the proxy's marshalling and the stub's
 * unmarshalling. The callback is checked the same way in the other direction. The second test
 * writes empty image and audio objects into one parcel and reads them back.
 */
package com.skt.tmap.standard.interlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterlockAidlTest {

    @Test
    public void callsThroughTheProxiesReachTheStubs() throws Exception {
        TmapAppStub tmap = new TmapAppStub("<sat/>");
        IRemoteTmapInterlockParcelMsgService service = new IRemoteTmapInterlockParcelMsgService$Stub$Proxy(tmap);
        assertEquals("<sat/>", service.getTmapInfo(1));

        final String[] received = new String[1];
        IRemoteTmapInterlockCallback$Stub callback = new IRemoteTmapInterlockCallback$Stub() {
            @Override public void onTmapAudioCallback(TmapAudioData data) { }
            @Override public void onTmapRGCallback(String rgInfo) { received[0] = rgInfo; }
        };
        service.registerTmapCallback(callback);
        // The callback the stub stored on registration is called back through its own proxy, as
        // the Tmap side would call the app.
        new IRemoteTmapInterlockCallback$Stub$Proxy(tmap.callback.asBinder()).onTmapRGCallback("<edc/>");
        assertEquals("<edc/>", received[0]);
    }

    @Test
    public void anImageAndASoundWithNoDataGoThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new TmapImageData().writeToParcel(parcel, 0);
        new TmapAudioData().writeToParcel(parcel, 0);
        // Reading starts from position 0 after the writes. The two objects come back in the order
        // written, each with null data.
        parcel.setDataPosition(0);
        assertNull(TmapImageData.CREATOR.createFromParcel(parcel).data);
        assertNull(TmapAudioData.CREATOR.createFromParcel(parcel).data);
        parcel.recycle();
    }
}
