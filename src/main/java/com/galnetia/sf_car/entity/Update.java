package com.galnetia.sf_car.entity;

/**
 * 版本信息
 */
public class Update {
	private int id;
	private String version_Code;
	private String version_Name;
	private String update_Info;

	public void setId(int id) {
		this.id = id;
	}

	public String getVersion_Code() {
		return version_Code;
	}

	public void setVersion_Code(String version_Code) {
		this.version_Code = version_Code;
	}

	public String getVersion_Name() {
		return version_Name;
	}

	public void setVersion_Name(String version_Name) {
		this.version_Name = version_Name;
	}

	public String getUpdate_Info() {
		return update_Info;
	}

	public void setUpdate_Info(String update_Info) {
		this.update_Info = update_Info;
	}
}
