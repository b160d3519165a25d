package com.galnetia.sf_car.constants;

/**
 * 服务器地址
 */
public class Constants {
	/** 网页应用地址（本机） */
	public static final String host = "http://localhost:8080";
	/** 版本信息XML */
	public static final String updateUrl = host + "/update.xml";
	/** 安装包下载地址 */
	public static final String apkUrl = host + "/jdy.apk";
	/** QQ分享的默认图片 */
	public static final String defaultImgUrl = host + "/ic_launcher.png";
}
