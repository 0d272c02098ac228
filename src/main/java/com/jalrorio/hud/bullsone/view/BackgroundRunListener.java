package com.jalrorio.hud.bullsone.view;

import android.content.DialogInterface;

class BackgroundRunListener implements DialogInterface.OnClickListener
{
    final DialogController owner;

    BackgroundRunListener(final DialogController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Leaves the screen without finishing, so the service and the HUD link keep running.
        owner.activity.moveTaskToBack(true);
    }
}
