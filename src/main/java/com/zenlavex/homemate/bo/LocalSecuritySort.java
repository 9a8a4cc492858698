/*
 * Holds a device, family and user ID triple on top of BaseBo, filled either through the
 * three-argument constructor or through the no-argument constructor followed by the setters.
 */
package com.zenlavex.homemate.bo;

public class LocalSecuritySort extends BaseBo {
	private String deviceId;
	private String familyId;
	private String userId;

	public String getDeviceId() {
		return deviceId;
	}

	public String getFamilyId() {
		return familyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	/**
	 * Takes family, user, device in that order, which differs from the field order; swapped string
	 * arguments still compile.
	 */
	public LocalSecuritySort(String familyId, String userId, String deviceId) {
		super();
		this.familyId = familyId;
		this.userId = userId;
		this.deviceId = deviceId;
	}

	public LocalSecuritySort(){
	}



}
