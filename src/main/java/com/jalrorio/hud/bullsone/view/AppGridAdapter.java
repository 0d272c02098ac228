/*
 * Feeds the activity's list of navigation apps into a grid, one cell per app showing its icon and
 * label. Count and items read the activity's naviPkgInfos on each call, so the grid reflects that
 * list as it stands when redrawn, and a null list gives an empty grid. Each bound cell gets a
 * fresh click listener carrying its app, which that listener uses to pick the navigation type.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrorio.hud.bullsone.R;

/**
 * GridView Adapter Class
 * GridView 앱 목록 어댑터 생성 및 작업
 */
public class AppGridAdapter extends BaseAdapter {

    final MainActivity activity;

    LayoutInflater inflater;
    // Constructor
    public AppGridAdapter(MainActivity activity) {
        super();
        this.activity = activity;
        // The inflater comes from the application's system service and is reused for every cell.
        inflater = (LayoutInflater)activity.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (activity.naviPkgInfos!=null) return activity.naviPkgInfos.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (activity.naviPkgInfos!=null&&position<activity.naviPkgInfos.size())
            return activity.naviPkgInfos.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A recycled cell is reused as is; its icon, label and click listener are all overwritten
        // below, so nothing from its previous app remains.
        if (view == null)
            view = inflater.inflate(R.layout.gridview_item, viewGroup, false);

        ApplicationInfo applicationInfo = activity.naviPkgInfos.get(position);

        ImageView appIcon = (ImageView)view.findViewById(R.id.gridItem_imageView1);
        TextView appName = (TextView)view.findViewById(R.id.gridItem_textView1);
        try {
            // If the package cannot be found, the default icon is shown and the label is still
            // set.
            appIcon.setImageDrawable(activity.packMan.getApplicationIcon(applicationInfo.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            appIcon.setImageDrawable(activity.packMan.getDefaultActivityIcon());
        }
        appName.setText(activity.packMan.getText(applicationInfo.packageName, applicationInfo.labelRes, applicationInfo));
        // Only the icon, not the whole cell, reacts to taps.
        appIcon.setOnClickListener(new AppClickListener(this, applicationInfo));
        return view;
    }

}
