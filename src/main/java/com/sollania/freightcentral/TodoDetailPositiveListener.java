/*
 * Dialog button listener that has the detail activity save its status through saveStatus, ignoring
 * the button index.
 */
package com.sollania.freightcentral;

import android.content.DialogInterface;

class TodoDetailPositiveListener implements android.content.DialogInterface.OnClickListener
{
	final TodoDetailActivity activity;

	TodoDetailPositiveListener(TodoDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		activity.saveStatus();
	}
}
