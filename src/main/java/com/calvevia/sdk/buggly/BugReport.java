/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * displaced. On a crash it renders the throwable and each of its causes into one string. It wraps
 * that string with user, game, channel, package and device-model fields in a JSON log batch and
 * posts it to the exception endpoint through RequestManager. register must run first, because the
 * crash path reads the context it stores. The static flags isCrashReport and isBug are shared with
 * the request callbacks. The crashing thread sleeps to give the upload time before the crash is
 * passed on.
 */
package com.calvevia.sdk.buggly;

import android.content.Context;
import android.widget.Toast;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.module.ClientInfoWrapper;
import com.calvevia.sdk.utils.DeviceInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BugReport implements Thread.UncaughtExceptionHandler{
	private static BugReport bugReport;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;
	/**
	 * Set only by a successful upload; after that, later crashes skip the upload and go straight
	 * to the saved handler.
	 */
	private static boolean isCrashReport = false;
	/**
	 * Text shown by showTip as a long toast.
	 */
	private String crashTip = "应用开小差了，稍后重启！";
	/**
	 * True from the moment a crash is being handled until the upload callback reports success or
	 * failure.
	 */
	public static boolean isBug = false;
	/**
	 * Header text from ClientInfoWrapper, fetched once and reused; it is static, so it persists
	 * across registrations.
	 */
	private static String clientInfo;

	private static BugReport getInstance() {
		if(bugReport == null){
			bugReport = new BugReport();
		}
		return bugReport;
	}
	/**
	 * 进行程序捕获系统异常注册的监听类
	 * @param context
	 */
	public static void register(Context context){
		// A failed header lookup is swallowed here; handleException tries the lookup again if
		// clientInfo is still null.
		try {
			if(clientInfo == null){
				clientInfo = ClientInfoWrapper.getHeader(context); 
			}
		} catch (Exception e) {
		}
		getInstance().init(context);
	}
	/**
	 * 初始用于监听
	 * @param context  
	 */
	private void init(Context context){
		this.mContext = context;
		// The previous handler is saved before this one replaces it, so crashes can still be
		// forwarded to it. Registering again keeps the handler saved before.
		if(Thread.getDefaultUncaughtExceptionHandler() != this){
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	/**
	 * 
	 * @param ex 该方法是提供系统异常的捕获处理接口
	 * @param thread
	 * @return
	 */
	private boolean handleException(Throwable ex,Thread thread){
	    // A null throwable returns false and is not reported.
	    if(ex == null){
	    	return false;
	    }
		if(clientInfo == null){
			clientInfo = ClientInfoWrapper.getHeader(mContext); 
		}
		ex.printStackTrace();
		Logger.dev().i("ex:"); 
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// printStackTrace already prints "Caused by" sections, so the loop appends each cause
		// again in full; for A caused by B the string holds A's trace, then B's.
		Throwable cause = ex.getCause();
		while(cause != null){
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String crashInfo = writer.toString();
		isBug = true;
		postExceptionInfo(crashInfo,thread,ex);
		return true;
	}
	/**
	 * 
	 * @param exceptionInfo  这里是提供上传逻辑处理数据
	 * @param ex 
	 */

	private void postExceptionInfo(String exceptionInfo,final Thread thread, final Throwable ex){
		if(isCrashReport){//若已经崩溃了，将本地异常直接交给默认拦截器
			mDefaultHandler.uncaughtException(thread, ex);
			return;
		}
		//链接服务器
		DeviceInfo deviceInfo = DeviceInfo.instance(mContext);
		// Payload shape: __topic__, __source__ and __logs__, a one-element array whose object
		// holds the crash fields.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("__topic__", "topic");
			jsonObject.put("__source__", "__source__");
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("user_id", ChannelSdkManager.getInstance().getUserInfo().getUid());
			jsonObject2.put("game_appid",  Configurationer.getInstance().getGame_appid());
			jsonObject2.put("channel_id", Configurationer.getInstance().getChannel_id());
			jsonObject2.put("package_id", Configurationer.getInstance().getPackage_id());
			jsonObject2.put("ua", deviceInfo.getDeviceModel());
			jsonObject2.put("exceptionInfo", exceptionInfo);
			jsonArray.put(jsonObject2);
			jsonObject.put("__logs__", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.dev().e("ex:"+exceptionInfo);
		RequestBase requestBase = new RequestBase();
		requestBase.setUrlString(UrlHome.BUG_REPORT);
		requestBase.setClientInfo(clientInfo);
		requestBase.setParams(jsonObject.toString());
		requestBase.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
		requestBase.setTimeOut(3000);
		requestBase.setMethod("POST");
		// Success marks the report done and forwards the crash to the saved handler; failure only
		// clears isBug.
		Response res = new Response() {
			@Override
			public void onSuccess(int code, String text, String data) {
				Logger.dev().i("bug report successufl");
				isCrashReport = true;
				mDefaultHandler.uncaughtException(thread, ex);
				isBug = false;
			}
			
			@Override
			public void onFailure(int code, String error) {
				isBug = false;
			}
		};
		RequestManager.getInstance().excute(new HttpClient(), requestBase, res);
		// The request gets up to 2 seconds here while the crashing thread is held.
		try {// 等待2秒，留出上传日志的时间
			Thread.sleep(2000);
		} catch (Exception e2) {
		}
	}

	/**
	 * 对异常情况进行处理
	 * @param thread
	 * @param ex
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true for every non-null throwable, so those take the else
		// branch: 2 more seconds of waiting, about 4 in all, then the saved handler.
		boolean handle = handleException(ex,thread);
		if(!handle && mDefaultHandler != null){
			mDefaultHandler.uncaughtException(thread, ex);
		}else{
			//稍作等待，再交给默认处理器
			try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
			mDefaultHandler.uncaughtException(thread, ex);
		}
		
	}
	
	private void showTip(){
		Toast.makeText(mContext, crashTip, Toast.LENGTH_LONG).show();
	}
}
