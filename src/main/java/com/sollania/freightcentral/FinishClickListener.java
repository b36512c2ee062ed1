/*
 * Dialog button listener that closes the activity held by its ImageSaveListener owner, whatever
 * button index is passed.
 */
package com.sollania.freightcentral;

import android.content.DialogInterface;

class FinishClickListener implements android.content.DialogInterface.OnClickListener
{
	final ImageSaveListener owner;

	FinishClickListener(ImageSaveListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		owner.activity.finish();
	}
}
