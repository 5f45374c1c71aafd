package com.selvorio.nsc_app.popups;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A dialog that shows the text given to setValue, with an OK button.
 */
public class AlertDialog extends DialogFragment {

	String value;

	/**
	 * Call before showing; the text lives only in this field, so a dialog the system recreates has
	 * no message.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new android.app.AlertDialog.Builder(getActivity())
				.setMessage(value).setPositiveButton("OK", null).create();
	}
}
