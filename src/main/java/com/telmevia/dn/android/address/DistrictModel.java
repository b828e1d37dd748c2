/*
 * Leaf of the address tree, held in a CityModel's district list, carrying a district name and
 * zipcode that toString prints together.
 */
package com.telmevia.dn.android.address;

/**
 * 地区(县)实体类
 */
public class DistrictModel {
	private String name;
	private String zipcode;
	
	public DistrictModel(){}
	
	public DistrictModel(String name,String zipcode){
		this.name=name;
		this.zipcode=zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString() {
		return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
	}
		
}
