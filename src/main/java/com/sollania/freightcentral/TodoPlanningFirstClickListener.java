package com.sollania.freightcentral;

import android.content.Intent;
import android.view.View;

import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

class TodoPlanningFirstClickListener implements View.OnClickListener {
    final TodoPlanningActivity activity;

    TodoPlanningFirstClickListener(TodoPlanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FreightBarView bv = (FreightBarView)v;
        Shipment freight = FreightManager.getInstance().getOrder(bv.getIndexFreight());

        // A tap on a bar whose index resolves to no order does nothing.
        if (freight != null) {
            ShipmentMarker todo = new ShipmentMarker();
            todo.setType(0);
            todo.setOrderIndex(bv.getIndexFreight());
            Intent intent = new Intent(v.getContext(), TodoDetailActivity.class);
            intent.putExtra("todo", todo);
            activity.startActivity(intent);
        }
    }
}
