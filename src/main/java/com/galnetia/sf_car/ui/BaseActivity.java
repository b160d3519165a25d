/*
 * Locks the screen to portrait, stores the most recently created instance in the static mActivity,
 * and builds a toast view shared through static fields. Because of these fields, showToastHelper
 * can be called without an activity, as the network receiver does. It also offers jump helpers
 * that start an activity and can pass this one to MyApp.removeActivity, a tagged log helper, and
 * location setup whose listener writes coordinates into instance fields.
 */
package com.galnetia.sf_car.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.util.ToastHelper;

public class BaseActivity extends Activity {

    /**
     * Overwritten by each onCreate, so it points at the newest activity, which may no longer be
     * running.
     */
    public static Activity mActivity = null;

    //定位
    public LocationManager manager;
    public LocationListener listener;
    public String provider;
    public double myLatitude = 0;
    public double myLongitude = 0;

    //自定义Toast
    static public TextView tvToast;
    /**
     * Static and rebuilt in each onCreate, so showToastHelper uses the latest activity's view and
     * needs at least one onCreate to have run.
     */
    static public View toastView;
    static public ToastHelper toastHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //禁止横竖屏切换
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        mActivity = this;
        initViews();
    }

    /**
     * 初始化Toast
     */
    private void initViews() {
        toastView = getLayoutInflater().inflate(R.layout.toast_view_layout,null,false);
        tvToast = toastView.findViewById(R.id.tv_view);
        toastHelper = new ToastHelper(this);
    }

    /**
     * 监听位置变化
     */
    private void initLocationListener() {
        listener = new MyLocationListener();
        // 创建位置服务
        manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Asks for fine accuracy, no altitude and low power; with enabledOnly true,
        // getBestProvider considers only enabled providers and can return null.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 是否有效
        provider = manager.getBestProvider(criteria, true);
    }

    static public void showToastHelper(String msg) {
        tvToast.setText(msg);
        // Each call reuses the single toastView and changes only its text.
        toastHelper.setView(toastView)
                .setDuration(2000)
                .setAnimation(R.style.PopToast)
                .show();
    }

    public void log(String log) {
        Log.d("owq", "" + getClass().getName() + "输出：" + log);
    }

    /**
     * startActivity runs before MyApp.removeActivity, so the new screen is launched before this
     * one is removed.
     */
    public void jump(Class<?> clss, boolean isFinish) {
        Intent intent = new Intent(BaseActivity.this, clss);
        startActivity(intent);
        if (isFinish) {
            MyApp.removeActivity(this);
        }
    }

    public void jump(Intent intent, boolean isFinish) {
        startActivity(intent);
        if (isFinish) {
            MyApp.removeActivity(this);
        }
    }

    /**
     * As an inner class it writes into the enclosing activity's myLatitude and myLongitude, which
     * stay 0 until the first fix.
     */
    class MyLocationListener implements LocationListener{
        @Override
        public void onLocationChanged(Location location) {
            // 当手机位置发生变化时自动调用
            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();
            log("维度：" + myLatitude + " 经度：" + myLongitude);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            // 当定位服务可用时调用
        }

        @Override
        public void onProviderDisabled(String provider) {
            // 当定位服务不可用时调用
        }
    }

}
