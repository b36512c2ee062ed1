/*
 * Keeps a preference's summary in step with its new value and always accepts the change. List
 * preferences get the chosen entry's label after a " - " separator. password_text shows asterisks
 * when it is not empty. Ringtone preferences are left alone, and all others show the raw value.
 */
package com.sollania.freightcentral;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;

class SummaryUpdateListener implements Preference.OnPreferenceChangeListener
{
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		String sNewValue = newValue.toString();
		if (preference instanceof ListPreference)
		{
			ListPreference listPref = (ListPreference) preference;
			CharSequence[] values = listPref.getEntries();
			int index = listPref.findIndexOfValue(sNewValue);
			if (index >= 0)
			{
				String sSummary = preference.getSummary().toString();
				// Cutting at the last " - " keeps the base text, so Units - Metric with the new
				// label Imperial becomes Units - Imperial rather than growing.
				int index2 = sSummary.lastIndexOf(" - ");
				if (index2 != -1)
				{
					preference.setSummary(sSummary.substring(0, index2) + " - " + values[index]);
				}
				else
				{
					preference.setSummary(sSummary + " - " + values[index]);
				}
			}
		}
		else if (!(preference instanceof RingtonePreference))
		{
			// Pour le champ password -> mise a étoile
			if (preference.getKey().compareTo("password_text") == 0 && sNewValue.length() > 0)
			{
				preference.setSummary("********");
			}
			else
			{
				preference.setSummary(sNewValue);
			}
		}
		return true;
	}
}
