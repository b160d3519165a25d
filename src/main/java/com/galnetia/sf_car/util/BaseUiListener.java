/*
 * Handles the result of a Tencent QQ login and then asks for the user's QQ profile. On success it
 * shows a toast, reads the openid from the JSON response, and builds a UserInfo from the token
 * held by the Tencent instance. It then requests the profile, and when the profile arrives it
 * loads the stored callback URL into the WebView. A failure or cancel at either step only shows a
 * toast through MainActivity's static tvToast, toastHelper and toastView, so those must be set
 * before any callback fires.
 */
package com.galnetia.sf_car.util;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.ui.MainActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUiListener implements IUiListener {
    private Context context;
    private String qq_urlcallback;
    private Tencent tencent;
    private WebView webView;
    /**
     * Written only in onComplete from the response's "openid" key; it stays null when that key is
     * missing.
     */
    private String openidString;
    public BaseUiListener(Context context, Tencent tencent, WebView webView, String qq_urlcallback){
        this.context = context;
        this.tencent = tencent;
        this.webView = webView;
        this.qq_urlcallback = qq_urlcallback;
    }
    @Override
    public void onComplete(Object response) {
        MainActivity.tvToast.setText("登陆成功");
        MainActivity.toastHelper.setView(MainActivity.toastView).setDuration(2000).setAnimation(R.style.PopToast).show();
        try {
            Log.e("owq", "-------------response.toString()= " + response.toString());
            // Assumes the SDK hands back a JSONObject. A missing "openid" raises JSONException,
            // which is logged, and the method still goes on to request the profile.
            openidString = ((JSONObject) response).getString("openid");
            Log.e("owq", "-------------onComplete-->openId= " + openidString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The token comes from the Tencent instance passed to the constructor, not from the
        // response parsed above.
        QQToken qqToken = tencent.getQQToken();
        Log.d("owq", "qqToken= " + qqToken);

        // The context given to the constructor is reused here for the profile request.
        UserInfo info = new UserInfo(context, qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject qqInfo = (JSONObject) o;
                Log.d("owq", "qqInfo= " + qqInfo.toString());
                // The callback URL is loaded only after the profile request succeeds. The profile
                // JSON is logged but never passed on, so the page gets no QQ data from this
                // listener.
                webView.loadUrl(qq_urlcallback);
            }

            @Override
            public void onError(UiError uiError) {
                MainActivity.tvToast.setText("QQInfo获取失败");
                MainActivity.toastHelper.setView(MainActivity.toastView).setDuration(2000).setAnimation(R.style.PopToast).show();
            }

            @Override
            public void onCancel() {
                MainActivity.tvToast.setText("QQInfo获取已取消");
                MainActivity.toastHelper.setView(MainActivity.toastView).setDuration(2000).setAnimation(R.style.PopToast).show();
            }
        });
    }

    @Override
    public void onError(UiError error) {
        MainActivity.tvToast.setText("登陆失败");
        MainActivity.toastHelper.setView(MainActivity.toastView).setDuration(2000).setAnimation(R.style.PopToast).show();
    }

    @Override
    public void onCancel() {
        MainActivity.tvToast.setText("登陆取消");
        MainActivity.toastHelper.setView(MainActivity.toastView).setDuration(2000).setAnimation(R.style.PopToast).show();
    }

}
