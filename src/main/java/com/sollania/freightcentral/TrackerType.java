/*
 * Three tracker kinds, with no behaviour attached to them here.
 */
package com.sollania.freightcentral;

public enum TrackerType 
{	
	APP_TRACKER,
	GLOBAL_TRACKER,
	ECOMMERCE_TRACKER,
}
