package com.eltevan.jsyx.widget;

import com.eltevan.jsyx.bean.City;
import com.eltevan.jsyx.bean.County;
import com.eltevan.jsyx.bean.Province;
import com.eltevan.jsyx.bean.Street;

/**
 * Implements this interface to receive result when the user select address.
 * <p/>
 */
public interface OnAddressSelectedListener {
	/**
	 * Notify the selected province, city and county
	 * 
	 * @param province
	 *            the selected province.
	 * @param city
	 *            the selected city.
	 * @param county
	 *            the selected county.
	 */
	void onAddressSelected(Province province, City city, County county);

	/**
	 * Notify the selected province, city, county and street
	 * 
	 * @param province
	 *            the selected province.
	 * @param city
	 *            the selected city.
	 * @param county
	 *            the selected county.
	 * @param street
	 *            the selected street.
	 */
	void onAddressSelected(Province province, City city, County county, Street street);
}
