/*
 * Wraps one Android TabHost kept in a static field, so all TabController instances share it and
 * the last constructor or setTabHost call wins. setup() is called on each new host before tabs can
 * be added. After release() clears the tabs and drops the host, every null-checked method does
 * nothing.
 */
package com.jalrorio.hud.bullsone.tabs;

import android.widget.TabHost;

/**
 * Class to build and control a tab display
 */

public class TabController {

    /**
     * Static, so releasing one controller also detaches the host from every other instance.
     */
    private static TabHost tabHost = null;

    public TabController(TabHost tabs) {
        tabHost = tabs;
        tabHost.setup();
    }

    public void release() {
        if (tabHost != null) {
            clearTabs();
            tabHost = null;
        }
    }

    public void selectTab(int index) {
        if (tabHost != null)
            tabHost.setCurrentTab(index);
    }


    public void setOnTabChangeListener(TabHost.OnTabChangeListener listener) {
        if (tabHost != null)
            tabHost.setOnTabChangedListener(listener);
    }

    public void setTabHost(TabHost host) {
        TabController.tabHost = host;
        // Unlike the other methods, this has no null check, so passing null throws.
        TabController.tabHost.setup();
    }

    public void addTab(String id, String label, int tabContentId) {
        if (tabHost != null) {
            TabHost.TabSpec tspec = tabHost.newTabSpec(id);
            tspec.setIndicator(label);
            // tabContentId must name a view inside the host's tab content area.
            tspec.setContent(tabContentId);

            tabHost.addTab(tspec);
        }
    }

    public void clearTabs() {
        if (tabHost != null) {
            // Empties the host, the tab widget and the content view, then requests a new layout
            // and a redraw.
            tabHost.removeAllViews();
            tabHost.clearAllTabs();
            tabHost.getTabWidget().removeAllViews();
            tabHost.getTabContentView().removeAllViews();
            tabHost.requestLayout();
            tabHost.invalidate();
        }
    }

}
