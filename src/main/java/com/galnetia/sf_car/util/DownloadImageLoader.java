/*
 * Downloads an image off the main thread and saves it under external storage as a jpg named by a
 * timestamp. It then reports the saved path to MainActivity.handler2 in a DOWNLOAD_PIC message,
 * with the caller's item index in arg1. DownloadImage starts an AsyncTask. The background step
 * runs loadImage, and onPostExecute builds and sends the message on the main thread.
 */
package com.galnetia.sf_car.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;

import com.galnetia.sf_car.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class DownloadImageLoader{

	public static void DownloadImage(int item,String path){
		new DownloadAsyncTask(item).execute(path);
	}

	static class DownloadAsyncTask extends AsyncTask<String,Void,String>{
		/**
		 * The caller's index is carried unchanged into msg.arg1, so the handler can tell which
		 * picture the result belongs to.
		 */
		int item;
		public DownloadAsyncTask(int item) {
			this.item = item;
		}

		@Override
		protected String doInBackground(String... params) {
			return loadImage(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			Message msg=new Message();
			// obj holds the absolute path, or null if the download failed.
			msg.what=MainActivity.DOWNLOAD_PIC;
			msg.obj=result;
			msg.arg1 = item;
			MainActivity.handler2.sendMessage(msg);
		}
	}

	/**
	 * 通过网络获得图片，将图片地址传给handler
	 * @param path
	 */
	private static String loadImage(String path){
		String filePath = null;
		File file = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			//获得手机存储路径
			String sdCardDir = Environment.getExternalStorageDirectory().getPath();
			// Each call gets a new millisecond-timestamp name, so the exists check below normally
			// passes and earlier downloads are never reused.
			file = new File(sdCardDir + "/jdy/cache/images/" + System.currentTimeMillis() + ".jpg");
			// 文件夹是否存在，不存在对其创建
			if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
			//当前文件不存在时，发送网络请求下载
			if(!file.exists()){
				// The file is created before the request is sent, which is why a failure must
				// delete it.
				fos = new FileOutputStream(file);
				HttpEntity entity = HttpUtils.send(HttpUtils.METHOD_GET, path, null);
				is = entity.getContent();
				int len = 0;
				byte[] buf = new byte[1024*100];
				while((len=is.read(buf))!=-1){
					fos.write(buf,0,len);
					fos.flush();
				}
				fos.close();
				// The path is set only after the whole body has been copied. Any IOException
				// leaves it null, and null is what the handler receives.
				filePath = file.getAbsolutePath();
			}
		}catch (IOException e) {
			e.printStackTrace();
			// 下载失败：删除不完整的图片文件
			if (file != null) {
				file.delete();
			}
		} finally {
			// Closes the file and network streams on both success and failure.
			HttpUtils.closeStreams(fos, is);
		}
		return filePath;
	}
}
