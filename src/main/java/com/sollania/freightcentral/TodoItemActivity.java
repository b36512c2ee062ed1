/*
 * Shows the activity_todo_item layout only; onCreateOptionsMenu returns true without inflating
 * anything, so its menu stays empty.
 */
package com.sollania.freightcentral;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class TodoItemActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo_item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
