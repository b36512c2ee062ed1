/*
 * Dialog button listener that closes the detail activity through closeDirectly, whatever button
 * index is passed.
 */
package com.sollania.freightcentral;

import android.content.DialogInterface;

class TodoDetailNegativeListener implements android.content.DialogInterface.OnClickListener
{
	final TodoDetailActivity activity;

	TodoDetailNegativeListener(TodoDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		activity.closeDirectly();
	}
}
