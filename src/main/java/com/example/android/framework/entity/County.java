/*
 * Adds to Area a settable city id string and marks the type as a third-level linkage picker item,
 * passing ids and names to Area's constructors.
 */
package com.example.android.framework.entity;

/**
 * @description: 县区信息实体
 */
public class County extends Area implements LinkageThird {
	
	private String cityId;// 城市id
	
	public County() {
	}
	
	public County(String name) {
		super(name);
	}
	
	public County(String id, String name) {
		super(id, name);
	}
	
	public String getCityId() {
		return cityId;
	}
	
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
