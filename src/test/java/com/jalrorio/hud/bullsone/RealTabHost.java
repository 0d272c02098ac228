package com.jalrorio.hud.bullsone;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run its own code, as on a device, in place of Robolectric's bookkeeping shadow
 * (which keeps tabs out of the TabWidget and finds the widget through the activity).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
