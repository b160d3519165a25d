package com.galnetia.sf_car.entity;

/**
 * 推送消息
 */
public class Push {
	private String title;
	private String pm;
	private int id;
	private String uid;

	public Push(String title, String pm, int id, String uid) {
		this.title = title;
		this.pm = pm;
		this.id = id;
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public String getPm() {
		return pm;
	}

	public int getId() {
		return id;
	}
}
