package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** Stand-in for the WeChat SDK: a request handed to the WeChat client. */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	/** Writes the request's fields into the extras of the Intent handed to WeChat. */
	public void toBundle(Bundle bundle) {
		bundle.putInt("type", getType());
		bundle.putString("transaction", transaction);
	}
}
