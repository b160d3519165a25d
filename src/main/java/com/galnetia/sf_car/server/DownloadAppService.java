/*
 * Downloads the APK from Constants.apkUrl into the file from ApkProvider.apkFile, on the
 * IntentService worker thread. onHandleIntent streams the HTTP entity to disk in 100 KB chunks and
 * posts a non-clearable progress view through sendNotification after each chunk.
 * sendStartOrEndNotify posts the start, finish and failure notices, each with a broadcast
 * PendingIntent carrying the path and an isStart flag. All of them share NOTIFICATION_ID, so each
 * replaces the last. On an IOException the partial file is deleted, and the finally block always
 * passes both streams to HttpUtils.closeStreams.
 */
package com.galnetia.sf_car.server;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.receiver.ApkProvider;
import com.galnetia.sf_car.util.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.http.HttpEntity;

public class DownloadAppService extends IntentService {

    /**
     * Set at the start of each onHandleIntent; read by sendStartOrEndNotify for the broadcast
     * extra and by the catch block to delete the file.
     */
    String downloadPath;

    /**
     * Every notify uses this id, so each notification replaces the one before, and
     * clearNotification removes whichever is showing.
     */
    public static final int NOTIFICATION_ID = 1001;

    /**
     * The system needs a no-argument constructor to create the service; the name only labels the
     * worker thread.
     */
    public DownloadAppService() {
        super("owq");
    }

    public DownloadAppService(String name) {
        super(name);
    }

    /**
     * 1.链接服务器的方法 获得输入流 得到下载的文件大小根据文件大小发送通知
     * 2.创建文件输出流路径 为应用私有目录中的jdy.apk（其他应用无法改写）
     * 3.把输入流写入到文件输出流的文件中
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Declared before the try so the finally block can close them; either may still be null if
        // the failure came first.
        FileOutputStream fos = null;
        InputStream is = null;
        try {
        // 3.利用fos向应用私有目录写数据
            downloadPath = ApkProvider.apkFile(this).getPath();

            File f = new File(downloadPath);
            // 2.判断下载目录是否存在，如果不存在创建文件夹
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }

            fos = new FileOutputStream(f);

        // 1.访问服务器，下载文件，发送通知
            HttpEntity entity = HttpUtils.send(HttpUtils.METHOD_GET,Constants.apkUrl,null);
            long contentLength = entity.getContentLength();
            is = entity.getContent();

            int len = 0;
            long total = 0;
            byte[] buf = new byte[1024*100];

            // 发送开始下载的通知栏消息
            sendStartOrEndNotify(true,"应用下载","开始下载","应用开始下载...","应用开始下载...",0);

            // Bytes to megabytes: 5,242,880 bytes gives 5.0, formatted as "5.0"; 524,288 bytes
            // gives 0.5, shown as ".5" because "#.0" needs no integer digit.
            double totalSize = ((1.0*contentLength)/1024)/1024;

            DecimalFormat df = new DecimalFormat("#.0");
            String size = df.format(totalSize);

            // read returns -1 at end of stream, and each pass writes only the len bytes it
            // actually read.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();

                total += len;
                // percent stays a double and current is cut to an int for the 0–100 bar; 3,000,000
                // of 8,000,000 bytes gives "37.0%" with the bar at 37.
                double percent = Math.floor((100.0 * total) / contentLength);

                int current = (int)((100.0 * total) / contentLength);

                //发送通知到通知栏
                sendNotification("应用下载","下载进度："+percent+"%","总大小："+size+"M",current);
            }

            // Closed before the file is made readable and offered for install.
            fos.close();
            // 6.0的安装程序以file:直接读取，须对其可读
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // The false argument grants read access to everyone, not just the owner, so
                // another process can open a file in the private directory.
                f.setReadable(true, false);
            }

            // 取消下载通知
            clearNotification();

            // 下载完成后发送通知
            sendStartOrEndNotify(false,"下载完成","下载完成,请点击安装","点击安装","总大小："+size+"M",100);
        } catch (IOException e) {
            // Any connection, read or write failure lands here; isStart true reuses the
            // start-style notice, which replaces the progress notice under the same id.
            e.printStackTrace();
            // 下载失败：删除不完整的APK，以可清除的通知告知用户（点击不安装）
            new File(downloadPath).delete();
            sendStartOrEndNotify(true,"下载失败","下载失败","应用下载失败","请稍后重试",0);
        } finally {
            // Runs after success and failure alike, with either stream possibly null.
            HttpUtils.closeStreams(fos, is);
        }
    }

    /**
     * 取消通知
     */
    public void clearNotification() {
        // Removes the non-clearable progress notice before the finished notice is posted.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * 下载进度
     */
    private void sendNotification(String title,
                                  String progressStart, String progressTotal, int progCurrent) {

        // Builds a new notification for every chunk; progCurrent sets the bar against a fixed max
        // of 100.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher);

        //准备内容视图
        RemoteViews contentView = new RemoteViews(this.getPackageName(),
                R.layout.download_push_layout);

        // 指定个性化视图中的显示值
        contentView.setImageViewResource(R.id.iv_progress_icon,
                R.drawable.ic_launcher);
        contentView.setTextViewText(R.id.tv_progress_title, title);
        contentView.setTextViewText(R.id.tv_progress_start, progressStart);
        contentView.setTextViewText(R.id.tv_progress_total, progressTotal);

        // 设置进度条显示
        contentView.setProgressBar(R.id.pb, 100, progCurrent, false);

        // 指定个性化视图
        builder.setContent(contentView);

        Notification notification = builder.build();
        // Assigning flags replaces them all, so the progress notice cannot be swiped away during
        // the download.
        notification.flags = Notification.FLAG_NO_CLEAR;

        //发送通知
        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    /**
     * 下载开始或完成
     */
    private void sendStartOrEndNotify(Boolean isStart,String title,String ticker,String progressStart,String progressTotal, int progCurrent) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher);

        //准备内容视图
        RemoteViews contentView = new RemoteViews(this.getPackageName(),
                R.layout.download_push_layout);

        // 指定个性化视图中的显示值
        contentView.setImageViewResource(R.id.iv_progress_icon,
                R.drawable.ic_launcher);
        contentView.setTextViewText(R.id.tv_progress_title, title);
        contentView.setTextViewText(R.id.tv_progress_start, progressStart);
        contentView.setTextViewText(R.id.tv_progress_total, progressTotal);

        // 设置进度条显示
        contentView.setProgressBar(R.id.pb, 100, progCurrent, false);

        // 指定个性化视图
        builder.setContent(contentView);

        // A tap broadcasts this custom action, with the file path and whether the download had
        // finished.
        Intent intent = new Intent("com.notification.intent.action.APK_INSTALL");
        intent.putExtra("path", downloadPath);
        intent.putExtra("isStart",isStart);
        // With request code 0 and FLAG_UPDATE_CURRENT there is one PendingIntent for this action,
        // and each call overwrites its extras.
        PendingIntent contentIntent = PendingIntent.getBroadcast(DownloadAppService.this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        // Unlike the progress notice, this one is dismissed on tap and can be cleared.
        builder.setAutoCancel(true);

        // 通知首次出现在通知栏，带上升动画效果的
        builder.setTicker(ticker);

        Notification notification = builder.build();

        // Start, finish and failure use default sound, vibration and lights, while progress
        // updates leave defaults unset.
        notification.defaults = Notification.DEFAULT_ALL;

        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
