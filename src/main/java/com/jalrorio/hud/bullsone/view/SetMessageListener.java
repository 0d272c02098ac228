package com.jalrorio.hud.bullsone.view;

import android.content.DialogInterface;
import android.widget.EditText;

class SetMessageListener implements DialogInterface.OnClickListener {
    final DialogController owner;
    private final EditText messageInput;
    
    SetMessageListener(final DialogController el, EditText editText)
    {
        this.owner = el;
        messageInput = editText;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The entered text is stored as the parking text (empty gives the default). The dialog is
        // then cancelled, which also runs any cancel listener.
        owner.activity.setParkingText(messageInput.getText().toString());
        paramDialogInterface.cancel();
    }
    
}
