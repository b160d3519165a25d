package com.galnetia.sf_car.entity;

/**
 * 自定义列表对话框的选项：文字和图标
 */
public class MyDialogItem {
	private String text;
	private int icon;

	public MyDialogItem(String text, int icon) {
		this.text = text;
		this.icon = icon;
	}

	public String getText() {
		return text;
	}

	public int getIcon() {
		return icon;
	}
}
