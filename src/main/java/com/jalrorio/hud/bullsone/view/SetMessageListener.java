package com.jalrorio.hud.bullsone.view;

import android.content.DialogInterface;
import android.widget.EditText;

class SetMessageListener implements DialogInterface.OnClickListener {
    final DialogController owner;
    private final EditText messageInput;
    
    SetMessageListener(final DialogController owner, EditText editText)
    {
        this.owner = owner;
        messageInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The entered text is stored as the parking text (empty gives the default). The dialog is
        // then cancelled, which also runs any cancel listener.
        owner.activity.setParkingText(messageInput.getText().toString());
        dialog.cancel();
    }
    
}
