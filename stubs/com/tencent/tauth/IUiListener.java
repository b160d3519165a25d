package com.tencent.tauth;

/** Stand-in for the QQ SDK: what a QQ call reports back. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
