/*
 * Dialog button handler that only cancels its dialog. DialogController uses it for the message
 * input dialog's cancel button.
 */
package com.jalrorio.hud.bullsone.view;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener
{
    final DialogController owner;

    CancelListener(final DialogController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
