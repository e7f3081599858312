/*
 * When a province is picked, stores its name on the CityPicker, rebuilds the city spinner from
 * that province's city array, and reselects the previously chosen city if the new list contains
 * it, so a city preset together with its province survives the reload.
 */
package com.ixvono.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.List;

final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	private final Context context;
	final CityPicker picker;
	
	ProvinceSelectedListener(CityPicker picker, Context context) {
		this.picker = picker;
		this.context = context;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Assumes provinceNames is in the same order as the province spinner's items.
		picker.selectedProvince = (String) CityPicker.provinceNames.get(position);
		
		String[] cities = (String[]) CityPicker.citiesByProvince.get(picker.selectedProvince);
		List<String> cityList = Arrays.asList(cities);
		
		picker.cityAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, cityList);
		picker.cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		picker.citySpinner.setAdapter(picker.cityAdapter);
		
		if (cityList.contains(picker.selectedCity)) {
			picker.citySpinner.setSelection(cityList.indexOf(picker.selectedCity));
		}
	}

      @Override
      public final void onNothingSelected(AdapterView<?> parent) {
    	
      }

}
