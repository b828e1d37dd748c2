/*
 * Root of the address tree: a province name and code plus its CityModel list, each city holding
 * its own DistrictModel list. The constructor assigns the same three fields as the setters, so the
 * order of its assignments has no effect.
 */
package com.telmevia.dn.android.address;

import java.util.List;

/**
 * 省的实体类
 */
public class ProvinceModel {
	private String name;
	private String code;
	private List<CityModel> cityList;
	
	public ProvinceModel(){}
	
	public ProvinceModel(String name,String code,List<CityModel> cityList){
		this.name=name;
		this.cityList=cityList;
		this.code=code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	@Override
	public String toString() {
		// Leaves out code; printing cityList recurses into every city and district toString, so
		// the output grows with the whole tree.
		return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
	}
	
}
