/*
 * Groups city entries, each a map from string keys to values, under one province name; both add
 * methods append to a list that starts empty.
 */
package net.zallenor.ddp.entity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 省份
 */
public class Province{
	String province;
	
	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	
	public void setProvince(String province){
		this.province = province;
	}
	public String getProvince(){
		return province;
	}

	/**
	 * Null is skipped; duplicates are kept.
	 */
	public void addCity(HashMap<String, Object> city){
		if(city!=null){
			list.add(city);
		}
	}

	public void addCitys(ArrayList<HashMap<String, Object>> city){
		if(city!=null){
			list.addAll(city);
		}
	}

	/**
	 * Returns the live list, so caller edits change this province.
	 */
	public ArrayList<HashMap<String, Object>> getCitys(){
		return list;
	}
}
