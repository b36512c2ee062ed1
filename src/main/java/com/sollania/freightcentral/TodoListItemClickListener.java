package com.sollania.freightcentral;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollania.freightcentral.model.ShipmentMarker;

class TodoListItemClickListener implements AdapterView.OnItemClickListener {
    final TodoListActivity activity;
    private final ListView listView;

    TodoListItemClickListener(TodoListActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Items are cast to ShipmentMarker, so the attached adapter must hold only markers.
        ShipmentMarker todo = (ShipmentMarker)listView.getItemAtPosition(position);
        Intent intent = new Intent(activity, TodoDetailActivity.class);
        intent.putExtra("todo", todo);
        activity.startActivity(intent);
    }
}
