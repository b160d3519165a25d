/*
 * A plain screen that keeps the display on, registers itself with MyApp and sets
 * MyApp.isNetWorkActivity. Back always asks whether to exit, and confirming closes every activity
 * MyApp tracks.
 */
package com.galnetia.sf_car.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.util.StatusBar;

public class NetWorkActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_net_work);
		StatusBar.initSystemBar(this);
		MyApp.addActivity(this);
		MyApp.isNetWorkActivity = true;
	}
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setTitle("退出").setMessage("真的要退出程序吗？").setCancelable(true).setPositiveButton("退出程序", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialogInterface, int i) {  
            	if (MyApp.aList.size() > 0) {
					MyApp.removeALLActivity();

				}
            }  
        }).setNegativeButton("取消", null);  
  
        Dialog exitDialog = builder.create();  
        exitDialog.show(); 
	}
}
