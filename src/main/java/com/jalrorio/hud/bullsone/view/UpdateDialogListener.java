/*
 * Dialog button listener that starts, from its MainActivity, the uninstall intent it was built
 * with. Any button that uses this listener starts the intent.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    private final Intent uninstallIntent;

    UpdateDialogListener(final MainActivity activity, Intent intent)
    {
        this.activity = activity;
        this.uninstallIntent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Asks the system to uninstall the outdated app.
        activity.startActivity(uninstallIntent);
    }
}
