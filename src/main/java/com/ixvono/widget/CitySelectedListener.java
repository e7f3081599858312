/*
 * Records the picked city on the CityPicker by indexing the city array of the picker's
 * selectedProvince, which must already match the adapter the city spinner shows.
 */
package com.ixvono.widget;

import android.view.View;
import android.widget.AdapterView;

final class CitySelectedListener implements AdapterView.OnItemSelectedListener {

	final CityPicker picker;
	
	CitySelectedListener(CityPicker picker) {
		this.picker  = picker;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		String[] cities = (String[]) CityPicker.citiesByProvince.get(picker.selectedProvince);
		picker.selectedCity = cities[position];
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
