/*
 * Dialog button handler that finishes the owner's activity. DialogController uses it for the exit
 * button of the background-run dialog.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener
{
    final DialogController owner;

    ExitListener(final DialogController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.activity.finish();
    }
}
