package com.sollania.freightcentral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatches on the broadcast action. A refresh message calls loadTodos on the activity, and a status
 * update only calls notifyDataSetChanged on adapter.
 */
class TodoListReceiver extends BroadcastReceiver {
    final TodoListActivity activity;

    TodoListReceiver(TodoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.sollania.freightcentral.msg_refresh_list")) {
            activity.loadTodos();
        } else if (intent.getAction().equals("com.sollania.freightcentral.msg_update_status")) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
