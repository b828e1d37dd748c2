package com.ixlario.base.selectCity;

/**
 * City entry with name, section key, search fields and code
 */
public class CityItem {
	private String name; // City display name
	/**
	 * The value "热" marks a hot city. Keys "0" and "1" are kept in the main list but excluded from
	 * search.
	 */
	private String key; // Section key
	private String fullName; // Full name of the city
	/**
	 * Matched by substring during search, alongside name and full name.
	 */
	private String firstLetter; // First letter of the city name
	/**
	 * When this code is saved as the chosen city, "00" is appended to it.
	 */
	private String code; // City code

	/**
	 * Get city name
	 * 
	 * @return City name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set city name
	 * 
	 * @param name
	 *            City name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Get section key
	 * 
	 * @return Section key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Set section key
	 * 
	 * @param key
	 *            Section key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Get full name of the city
	 * 
	 * @return Full city name
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * Set full name of the city
	 * 
	 * @param fullName
	 *            Full city name to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * Get first letter of the city name
	 * 
	 * @return First letter of city name
	 */
	public String getFirstLetter() {
		return firstLetter;
	}

	/**
	 * Set first letter of the city name
	 * 
	 * @param firstLetter
	 *            First letter to set
	 */
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	/**
	 * Get city code
	 * 
	 * @return City code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Set city code
	 * 
	 * @param code
	 *            City code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

}
