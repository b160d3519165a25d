package com.galnetia.sf_car.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.entity.MyDialogItem;

import java.util.List;

/**
 * 自定义列表对话框的适配器：每项显示图标和文字
 */
public class MyDialogAdapter extends BaseAdapter {
	private Activity activity;
	private List<MyDialogItem> list;

	public MyDialogAdapter(Activity activity, List<MyDialogItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.dialog_layout, parent, false);
		}
		MyDialogItem item = list.get(position);
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(item.getIcon());
		((TextView) convertView.findViewById(R.id.tv_text)).setText(item.getText());
		return convertView;
	}
}
