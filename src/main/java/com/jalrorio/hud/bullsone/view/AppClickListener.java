/*
 * Turns a tap on a navigation app's icon into a navigation type sent to the service, by matching
 * the app's package against the activity's list of known navigation packages.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.pm.ApplicationInfo;
import android.view.View;

/**
 *  GridView 클릭리스너 클래스, 선택한 앱에 따라 내비 종류 전달
 */
class AppClickListener implements View.OnClickListener {

    final AppGridAdapter adapter;
    private final ApplicationInfo info;

    AppClickListener(AppGridAdapter adapter, ApplicationInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Package names compare without case; matches at indexes 0, 1 and 2 send types 1, 3 and 2,
        // and a package matching none of them sends nothing.
        if (info.packageName.equalsIgnoreCase(adapter.activity.naviPkgNames.get(0))){
            adapter.activity.sendNaviTypeToService(1);
        }else if (info.packageName.equalsIgnoreCase(adapter.activity.naviPkgNames.get(1))){
            adapter.activity.sendNaviTypeToService(3);
        }else if (info.packageName.equalsIgnoreCase(adapter.activity.naviPkgNames.get(2))){
            adapter.activity.sendNaviTypeToService(2);
        }
    }
}
