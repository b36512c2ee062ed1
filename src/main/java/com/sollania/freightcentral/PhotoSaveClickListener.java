/*
 * Dialog button listener that uploads the captured JPEG bytes as a non-incident attachment of the
 * order behind the camera activity's current item.
 */
package com.sollania.freightcentral;

import android.content.DialogInterface;

import com.sollania.freightcentral.model.Shipment;

import java.text.SimpleDateFormat;
import java.util.Date;

class PhotoSaveClickListener implements android.content.DialogInterface.OnClickListener
{
	final ImageSaveListener owner;
	private final byte[] photoData;

	PhotoSaveClickListener(ImageSaveListener owner, byte[] photoData)
	{
		this.owner = owner;
		this.photoData = photoData;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		// The name follows the pattern img-yyyy-MM-dd-HH.mm.ss.jpg in local time, so two saves in
		// the same second get the same name.
		String photoName = "img-" + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date()) + ".jpg";
		Shipment shipment = FreightManager.getInstance().getOrder(owner.activity.item.getOrderIndex());
		FreightManager.getInstance().uploadAttachment(PhotoCamera2Activity.appContext, shipment.getFreightId(), photoData, photoName, false);
	}
}
