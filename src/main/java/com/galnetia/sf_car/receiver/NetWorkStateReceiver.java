/*
 * Responds to connectivity broadcasts. When the network is down, it shows a toast and opens
 * NetWorkActivity. When the network is back and MyApp.isNetWorkActivity is set, it returns to
 * MainActivity, reloads that class's static WebView, shows a toast and clears the flag.
 */
package com.galnetia.sf_car.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.network.NetWorkState;
import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;
import com.galnetia.sf_car.ui.NetWorkActivity;

public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //检测网络是否连接
        if (!NetWorkState.isNetworkConnected(context)) {
            BaseActivity.showToastHelper("网络已断开");
            Intent intent1 = new Intent(context,NetWorkActivity.class);
            context.startActivity(intent1);
        } else {
            if(MyApp.isNetWorkActivity){
                Intent intent1 = new Intent(context,MainActivity.class);
                context.startActivity(intent1);
                //刷新网页
                MainActivity.webView.reload();
                BaseActivity.showToastHelper("网络已连接");
                // Clearing the flag makes later connected broadcasts skip this block until the
                // flag is set true again.
                MyApp.isNetWorkActivity = false;
            }
        }
    }

}
