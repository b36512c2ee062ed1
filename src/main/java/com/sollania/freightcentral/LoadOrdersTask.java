/*
 * Loads map data in the background while a wait dialog is shown. onPreExecute opens the dialog,
 * and doInBackground calls loadOrder with the activity's points. onPostExecute then runs back on
 * the main thread, adds the activity's polyline to the map and dismisses the dialog.
 */
package com.sollania.freightcentral;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class LoadOrdersTask extends AsyncTask<Void,Void,String>
{
	final TheMapActivity activity;
	private ProgressDialog progressDialog;
	private Context context;

	public LoadOrdersTask(TheMapActivity a, Context c)
	{
		activity = a;
		context = c;
	}

	@Override
	protected String doInBackground(Void ...params)
	{
		System.out.println("------------------ Do in background");
		activity.loadOrder(activity.points);
		return "success";
	}

	@Override
	protected void onPostExecute(String res)
	{
		activity.map.addPolyline(activity.polylineOptions);
		progressDialog.dismiss();
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = ProgressDialog.show(
			context,
			context.getResources().getString(R.string.dlg_wait_title),
			context.getResources().getString(R.string.dlg_wait_msg));
	}

}
