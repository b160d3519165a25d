/*
 * Static helpers that put text, a URI or an Intent on the system clipboard, and that log every
 * item of the current clip. Each copy method uses the ClipboardManager passed in, or looks up the
 * system service when that argument is null. Only a manager that was passed in is cached in the
 * static field, and PasteTextToResult reuses it, fetching the service itself when nothing is
 * cached yet. Every copy ends with a "copied" toast shown through BaseActivity.showToastHelper.
 */
package com.galnetia.sf_car.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galnetia.sf_car.ui.BaseActivity;

/**
 * 
 * @Description: 将数据复制到剪贴板
 */
public class CopyPasteTools
{
	/**
	 * Shared by all the methods. It is set by a copy call that received a non-null manager, or by
	 * the first paste call.
	 */
	static ClipboardManager clipboard;
	/**
	 * 复制字符串
	 * @param activity
	 * @param cmb
	 * @param copyString 要复制的字符串
	 */
	public static void CopyText(Activity activity, ClipboardManager cmb, String copyString)
	{
		// A manager looked up here stays local and is not stored in the static field.
		if ( cmb == null )
		{
			cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		else
		{
			clipboard = cmb;
		}
		//复制文本
		ClipData textCd = ClipData.newPlainText("simple text", copyString);
		cmb.setPrimaryClip(textCd);
		BaseActivity.showToastHelper("已复制");
	}
	/**
	 * 复制URI
	 * @param activity
	 * @param cmb
	 * @param copyUri 要复制的uri
	 */
	public static void CopyURI(Activity activity, ClipboardManager cmb, Uri copyUri)
	{
		if ( cmb == null )
		{
			cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		else
		{
			clipboard = cmb;
		}
		//复制Uri
		ClipData uriCd = ClipData.newUri(activity.getContentResolver(), "URI", copyUri);
		cmb.setPrimaryClip(uriCd);
		BaseActivity.showToastHelper("已复制");
	}
	/**
	 * 复制Intent
	 * @param activity
	 * @param cmb
	 * @param copyIntent 要复制的Intent
	 */
	public static void CopyIntent(Activity activity, ClipboardManager cmb, Intent copyIntent) 
	{ 
		
		if ( cmb == null )
		{
			cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		else
		{
			clipboard = cmb;
		}
		//复制Intent
		ClipData intentCd = ClipData.newIntent("Intent", copyIntent);
		cmb.setPrimaryClip(intentCd);
		BaseActivity.showToastHelper("已复制");
	}

	/**
	 * 将粘贴板上面的数据全部粘贴出来
	 * @param activity
	 */
    public static void PasteTextToResult(Activity activity)
    {
    	   // On the first paste with no cached manager, the looked-up service is stored so later
    	   // calls can reuse it.
    	   if (clipboard == null) {
    		   clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    	   }
    	   // An empty clipboard only shows a toast. Otherwise each item is coerced to text and
    	   // logged, and nothing is returned to the caller.
    	   if (!clipboard.hasPrimaryClip()) {
    		   BaseActivity.showToastHelper("粘贴板空空如也");
    	   }else{
    		   ClipData clipData = clipboard.getPrimaryClip();
    		   int count = clipData.getItemCount();
    		   for (int i = 0; i < count; ++i) {
    			   ClipData.Item item = clipData.getItemAt(i);
    			   // coerceToText turns URI and Intent items into text, so clips from any of the
    			   // three copy methods can be logged.
    			   CharSequence str = item.coerceToText(activity);
    			   Log.d("owq", "item : " + i + ": " +  str);
    		   }
    	   } 
    }
}
