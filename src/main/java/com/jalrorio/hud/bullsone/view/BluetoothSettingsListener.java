/*
 * Dialog button handler that opens the system Bluetooth settings screen and then finishes the
 * owner's activity. DialogController attaches it to the no-paired-HUD dialog.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class BluetoothSettingsListener implements DialogInterface.OnClickListener
{
    final DialogController owner;

    BluetoothSettingsListener(final DialogController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The settings screen is started before finish(), so the activity closes behind it.
        owner.activity.startActivity(intent);
        owner.activity.finish();
        
    }
}
