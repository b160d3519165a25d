package com.galnetia.sf_car.entity;

/**
 * 表t_push中的一行：UID、User-Agent、时间
 */
public class Messg {
	private String uid;
	private String ua;
	private String time;

	public Messg(String uid, String ua, String time) {
		this.uid = uid;
		this.ua = ua;
		this.time = time;
	}

	public String getUid() {
		return uid;
	}

	public String getUa() {
		return ua;
	}

	public String getTime() {
		return time;
	}
}
