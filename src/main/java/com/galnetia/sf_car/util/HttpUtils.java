/*
 * Static HTTP helpers for GET and form-encoded POST requests, built on Apache DefaultHttpClient,
 * HttpURLConnection and HttpsURLConnection. They return an entity, the body as a string, or a
 * JSONObject. Every call builds its own client or connection, and the only outside state read is
 * MainActivity.ua in getJson. Apart from send and send_02, which throw, the helpers catch
 * failures, print the stack trace and return a fallback: null in most cases, "" from
 * getJsonContent and changeInputString, or an error text from readMyInputStream. The entity
 * returned by send is still open, so the caller must read it and close its stream, as closeStreams
 * does.
 */
package com.galnetia.sf_car.util;

import android.util.Log;

import com.galnetia.sf_car.ui.MainActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网工具类
 */
public class HttpUtils
{
	/**
	 * GET
	 */
	public final static int METHOD_GET = 0x00;
	/**
	 * POST
	 */
	public final static int METHOD_POST = 0x01;

	/**
	 * http通信接口
	 * @param method 方式选择，METHOD_GET和METHOD_POST
	 * @param url 目标网址
	 * @param data 携带的数据
	 * @return HTTP响应报文的实例化对象HttpEntity
	 * @throws IOException
	 */
	public static HttpEntity send(int method, String url, List<NameValuePair> data) throws IOException
	{
		// A fresh client per call, never shut down here, so the returned entity's stream stays
		// readable by the caller.
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		switch (method)
		{
		case METHOD_GET:
			//发送get请求
			HttpGet get = new HttpGet(url);
			response = client.execute(get);
			break;
		case METHOD_POST:
			//发送post请求
			HttpPost post = new HttpPost(url);
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			// With null data the POST goes out with no body but still carries the form content
			// type.
			if(data!=null){
				HttpEntity repEntity = new UrlEncodedFormEntity(data, "utf-8");
				post.setEntity(repEntity);
			}
			response = client.execute(post);
			break;
		// An unknown method leaves response null, so the next line throws NullPointerException.
		default:
			break;
		}
		//获取响应正文
		return response.getEntity();
	}

	/**
	 * 关闭send所得的响应流及写入的文件流，下载失败时也须关闭
	 */
	public static void closeStreams(Closeable... streams) {
		// Varargs, so callers can pass any mix of streams. Null entries are skipped, and a failing
		// close is logged without stopping the remaining closes.
		for (Closeable stream : streams) {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

   /**
	* http 通信接口，返回json
	*
	* @throws IOException
	*/
	public static JSONObject send_02(int method, String url, List<NameValuePair> data)  throws IOException, JSONException
	{
		// Same request logic as send, including the null response when the method is unknown. The
		// body is then read fully and parsed, so the caller gets a JSONException for a non-JSON
		// reply.
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		switch (method)
		{
			case METHOD_GET:
				//发送get请求
				HttpGet get = new HttpGet(url);
				response = client.execute(get);
				break;
			case METHOD_POST:
				//发送post请求
				HttpPost post = new HttpPost(url);
				post.setHeader("Content-Type", "application/x-www-form-urlencoded");
				if(data!=null){
					HttpEntity repEntity = new UrlEncodedFormEntity(data, "utf-8");
					post.setEntity(repEntity);
				}
				response = client.execute(post);
				break;
			default:
				break;
		}
		//获取响应正文
		HttpEntity entity = response.getEntity();
		// With no charset given, EntityUtils uses the charset the response declares and falls back
		// to ISO-8859-1.
		String  content = EntityUtils.toString(entity);
		return new JSONObject(content);
	}

	/**
	 * 发送get请求，返回响应的字符串
	 * @param reqUrl
	 */
	public static String getString(String reqUrl){
		// Returns the whole body as a string, or null when the request or the read fails.
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(reqUrl);
		try {
			HttpResponse resp = client.execute(httpGet);
			HttpEntity entity = resp.getEntity();
			return EntityUtils.toString(entity);
		}catch (ClientProtocolException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 发送带User-Agent的get请求，返回json字符串
	 * @param reqUrl
	 */
	public static String getJson(String reqUrl){
		try {
			HttpClient client = new DefaultHttpClient();
			Log.d("owq", "reqUrl= "+reqUrl);
			Log.d("owq", "我跪了1");
			HttpGet httpGet = new HttpGet(reqUrl);
			// MainActivity.ua must already be set. A null value here is still passed to setHeader.
			httpGet.setHeader("User-Agent", MainActivity.ua);
			Log.d("owq", "我跪了2");
			HttpResponse resp = client.execute(httpGet);
			Log.d("owq", "我跪了3");
			HttpEntity entity = resp.getEntity();
			Log.d("owq", "我跪了4");
			String resultEntity = 	EntityUtils.toString(entity);
			Log.d("owq", "我跪了5");
			// Parsing and then re-serializing checks that the body is a JSON object. A JSON array
			// or any other text lands in the JSONException catch and yields null.
			JSONObject jsonObject = new JSONObject(resultEntity);
			Log.d("owq", "我跪了6");
			return jsonObject.toString();
		}catch (ClientProtocolException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Like getJson, but the caller supplies the User-Agent and the body is returned unparsed, so
	 * array replies pass through.
	 */
	public static String getJsonArray(String reqUrl,String ua){
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(reqUrl);
			httpGet.setHeader("User-Agent", ua);

			HttpResponse resp = client.execute(httpGet);
			HttpEntity entity = resp.getEntity();
			return EntityUtils.toString(entity);
		}catch (ClientProtocolException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Http协议的工具类(get请求)
	 * 1.使用HttpURLConnection开启一个请求，然后指定请求的类型是GET还是POST
	 * 2.使用getInputStream获取服务器返回的输入流
	 * 3.读取HTTP数据
	 */
	public static JSONObject httpGet(String path) {
		try {
			URL url = new URL(path);
			Log.d("owq", "tokenUrl= " + url.getHost());
			Log.d("owq", "我跪了1");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			Log.d("owq", "我跪了2");
			conn.setRequestMethod("GET");
			Log.d("owq", "我跪了3");
			// Only the connect step is limited to 5000 ms. No read timeout is set.
			conn.setConnectTimeout(5000);
			Log.d("owq", "我跪了4");
			int code = conn.getResponseCode(); // 拿到返回码
			Log.d("owq", "我跪了5");
			// Only 200 counts as success. Any other code, such as 204 or 301, is logged and the
			// method returns null.
			if (code == 200) {
				Log.d("owq", "我跪了6");
				InputStream is = conn.getInputStream();
				Log.d("owq", "我跪了7");
				// If reading fails, readMyInputStream returns its error text, which is not JSON.
				// JSONObject then throws, the catch takes it, and the result is null.
				JSONObject object = new JSONObject(readMyInputStream(is));
				Log.d("owq", "我跪了8");

				return object;
			} else {
				Log.d("owq", "code= " + code);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * 把服务器返回的字节流数据，解析成字符串
	 * @param is 从服务器返回的字节流
	 */
	public static String readMyInputStream(InputStream is) {
		byte[] result;
		try {
			// Buffers the whole stream in memory in 1024-byte reads and closes the input stream
			// when done. The bytes are decoded with the platform default charset.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = 0;
			while((len = is.read(buff)) != -1) {
				baos.write(buff, 0, len);
			}
			is.close();
			baos.close();
			result = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// Failure returns this fixed text instead of null, so callers can only tell it from a
			// real body by its content.
			return "获取数据失败。";
		}
		return new String(result);
	}

	public static String getJsonContent(String string) {
		try {
			Log.d("owq", "1");
			URL url = new URL(string); // 把字符串转换为URL请求地址
			Log.d("owq", "2");
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();// 打开连接
			Log.d("owq", "3");
			connection.setConnectTimeout(3000);// 连接的超时时间
			Log.d("owq", "4");
			connection.setRequestMethod("GET");// 请求方式
			Log.d("owq", "5");
			connection.setDoInput(true);
			Log.d("owq", "6");
			// This first getResponseCode call sends the request. The second call below reuses the
			// cached code.
			Log.d("owq", "errcode= "+connection.getResponseCode());
			// 因为这个是get请求，所以不需要设置OutPutStream
			int errcode = connection.getResponseCode();
			Log.d("owq", "7");
			// A non-200 code or any exception makes the method return "" rather than null. The
			// empty catch leaves no stack trace.
			if (errcode == 200) { // 说明连接成功
				// 如果连接成功， 那么我们就可以通过下面的方法拿到输入流来得到返回的结果
				InputStream inputStream = connection.getInputStream();
				try {
					return changeInputString(inputStream);
				} finally {
					// Runs even when reading the body fails, so the connection is always released
					// after a 200.
					connection.disconnect();
				}

			}
		} catch (Exception e) {

		}
		Log.d("owq", "8");
		return "";
	}

	/**
	 * 将一个字节流转换成字符串
	 *
	 * @param inputStream
	 */
	private static String changeInputString(InputStream inputStream) {
		String jsonString = "";
		ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		try {
			while ((len = inputStream.read(data)) != -1) {
				outPutStream.write(data, 0, len);
			}
			// Assigned only after the loop finishes, so a read error part way through returns ""
			// rather than a truncated body.
			jsonString = new String(outPutStream.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}

	/**
	 * 通过https发送get请求，返回json
	 * @param reqUrl
	 */
	public static JSONObject httpsGet(String reqUrl) {
		HttpsURLConnection https = null;
		try {
			URL url = new URL(reqUrl);
			// reqUrl must be an https URL. Any other scheme gives a connection that fails this
			// cast with a ClassCastException, and none of the catches below handle it.
			https = (HttpsURLConnection) url.openConnection();
			StringBuffer bufferStr = new StringBuffer();
			InputStream inputStream = https.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"utf-8");
			//字符缓存流
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String str;
			// readLine drops line breaks, which is harmless here because JSON treats them only as
			// whitespace between tokens.
			while((str = bufferedReader.readLine())!=null) {
				bufferStr.append(str);
			}

			bufferedReader.close();
			inputStreamReader.close();
			inputStream.close();
			https.disconnect();
			return new JSONObject(bufferStr.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// 读取失败时也关闭连接
			if (https != null) {
				https.disconnect();
			}
		}
		return null;
	}

	/**
	 * 发送get请求，有tokenInfo时将其与结果用"&"合并
	 * @param reqUrl 请求的链接
	 * @param tokenInfo access_token等信息的json
	 */
	public static String HttpsTask(String reqUrl, String tokenInfo) {
		// Stays null if the entity has no content stream.
		String output = null;
		//用org下的类的只需要new一个对象出来就好了
		HttpClient httpClient = new DefaultHttpClient();

		try
		{
			HttpGet httpGet = new HttpGet(reqUrl);
			//拿到请求到的json数据
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream inputStream = httpEntity.getContent();
			//读入response
			if (inputStream != null)
			{
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				//初始化一个大小128的byte数组，当作buffer
				byte[] content = new byte[128];
				int readNum = -1;
				while ((readNum = inputStream.read(content)) != -1)
				{
					outputStream.write(content, 0, readNum);
				}

				output = new String(outputStream.toByteArray());
			}

			//当获取access_token时，我们什么都不用做
			//当获取用户信息时，将access_token和用户信息的json合并
			if(tokenInfo != null) {
				// Example: tokenInfo {"access_token":"a","openid":"o"} and body {"nickname":"n"}
				// give {"access_token":"a","openid":"o"}&{"nickname":"n"}. Readers must split on
				// the first "&" to get the token JSON back.
				output = tokenInfo + "&" + output;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception, including a failure part way through the read, gives null and never a
			// partial body. The finally block still shuts the client down.
			return null;
		}
		finally
		{
			// 关闭连接及响应流
			httpClient.getConnectionManager().shutdown();
		}
		return output;
	}


	/**
	 * Returns the body parsed as a JSONObject, or null when the request fails, the stream is
	 * missing or the body is not a JSON object.
	 */
	public static JSONObject HttpTask(String reqUrl) {
		String output = null;
		JSONObject json_output = null;
		try {
			//用org下的类的只需要new一个对象出来就好了
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(reqUrl);
			//拿到请求到的json数据
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream inputStream = httpEntity.getContent();
			//解析response
			if (inputStream != null) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				//初始化一个大小128的byte数组，当作buffer
				byte[] content = new byte[128];
				int readNum = -1;
				while ((readNum = inputStream.read(content)) != -1) {
					outputStream.write(content, 0, readNum);
				}
				output = new String(outputStream.toByteArray());
				json_output = new JSONObject(output);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Returning from finally means nothing thrown in the try block ever reaches the
			// caller, so every failure just yields null.
			return json_output;
		}

	}

	/**
	 * 通过无数据且返回数据为jsonarray的http请求   get方法
	 * @param url
	 */
	public static String getJsonArrayStr(String url){
		// Returns the body as unparsed text, which suits replies that are JSON arrays, or null on
		// a request or read failure.
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse resp = client.execute(httpGet);
			HttpEntity entity = resp.getEntity();
			// 按响应声明的字符集解码，未声明时按UTF-8
			return EntityUtils.toString(entity, "utf-8");
		}catch (ClientProtocolException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
