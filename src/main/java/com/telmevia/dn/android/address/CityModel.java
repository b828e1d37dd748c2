/*
 * Holds one city's name and code with the list of DistrictModel entries under it; ProvinceModel
 * keeps a list of these, forming a province, city, district tree. Both constructors and
 * setDistrictList store the list reference they are given.
 */
package com.telmevia.dn.android.address;

import java.util.List;

/**
 * 城市实体类
 */
public class CityModel {
	private String name;
	private String code;
	private List<DistrictModel> districtList;
	
	public CityModel(){}
	
	public CityModel(String name,String code,List<DistrictModel> districtList){
		this.name=name;
		this.code=code;
		this.districtList= districtList;
	}
	
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}

	@Override
	public String toString() {
		// The printed form leaves out code and prints each district through
		// DistrictModel.toString.
		return "CityModel [name=" + name + ", districtList=" + districtList + "]";
	}
	
	

}
