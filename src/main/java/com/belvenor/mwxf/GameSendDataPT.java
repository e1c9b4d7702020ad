/*
 * Reports device and player events to a collection server as signed form posts. Device fields are
 * read once in the static initializer, so every request carries the same timestamp, taken when the
 * class loads. Each public Send method stores its arguments in static fields and queues a message
 * on mainHandler, and the matching method ending in 2 builds the request from those fields.
 * SendGameStart must run first, because it is the only place mainHandler is set. Each request
 * joins key=value pairs in alphabetical key order, appends the MD5 of that exact string as sign,
 * and posts asynchronously; responses are only logged.
 */
package com.belvenor.mwxf;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

public class GameSendDataPT {
	/**
	 * Null until SendGameStart stores it; SendLogin, SendEnterGame and GameErrorData post to it.
	 */
	public static NewGameHandler mainHandler; 
    public static String udid = ""; 
	public static String deviceModel = ""; 
	public static String deviceCPU = ""; 
	public static String accountNumber = ""; 
	public static String androidVersion = ""; 
	public static String channelname = ""; 
	public static String ipaddress = ""; 
	public static String deviceMemory = "";
	/**
	 * Seconds since the epoch at class load, not at send time.
	 */
	public static String timestamp = "";
	
	/**
	 * These fields pass values from the queuing methods to the request builders. A second call
	 * before the handler runs overwrites them, so both queued requests send the later values.
	 */
	public static String playerUid = "";
	public static String serverId = "";
	public static String playerId = "";
	public static String errfrm = "";
	public static String errstr = "";
	static {
		udid = MobileUtils.getOpenUDID(); 
		deviceModel = Cocos2dxHelper.getDeviceModel(); 
		deviceCPU = MobileUtils.getDeviceCPU(); 
		accountNumber = MobileUtils.getNativePhoneNumber(); 
		androidVersion = MobileUtils.getSystemVersion(); 
		channelname = AndroidUtils.ChannelName();
		ipaddress = MobileUtils.getIPAddress(); 
		deviceMemory = MobileUtils.getAvailMemory();
		timestamp = MobileUtils.getTimestamp();
	}

	public static void SendGameStart(NewGameHandler pMainHanlder) {
		mainHandler = pMainHanlder;
		String reqstr = "channel="+channelname+
				"&cpu="+deviceCPU+
				"&device_id="+udid+
				"&device_model="+deviceModel+
				"&ip="+ipaddress+
				"&memory="+deviceMemory+
				"&mobile="+accountNumber+
				"&platform="+"android"+
				"&sys_version="+androidVersion+
				"&timestamp="+timestamp;		
		// The sign covers the string exactly as built, so any change to key order or values
		// changes it.
		String sign = MobileUtils.md5(reqstr);
		reqstr = reqstr+"&sign="+sign;
		Log.d("http----","http----    SendGameStart   "+reqstr);
		AsynHttpUtils.post(GlobalParam.STARTNETWORK, reqstr, new AsynHttpUtils.Callback() {	
			@Override
			public void onResponse(String response) {
				Log.d("httpresponse", "httpresponse----------  "+response);
			}
		});
	}
	public static void SendLogin(String uid) {
		playerUid = uid;
		Message msg = new Message();
		msg.what = NewGameHandler.HANDLER_SENDLOGIN;
		// HANDLER_SENDLOGIN leads to SendLogin2 building the request from playerUid.
		mainHandler.sendMessage(msg);
	}
	public static void SendLogin2() {
		String reqstr = "channel="+channelname+
				"&cpu="+deviceCPU+
				"&device_id="+udid+
				"&device_model="+deviceModel+
				"&ip="+ipaddress+
				"&memory="+deviceMemory+
				"&mobile="+accountNumber+
				"&platform="+"android"+
				"&sys_version="+androidVersion+
				"&timestamp="+timestamp+
				"&uid="+playerUid;
		String sign = MobileUtils.md5(reqstr);
		reqstr = reqstr+"&sign="+sign;
		Log.d("http----","http----    SendLogin    "+reqstr);
		AsynHttpUtils.post(GlobalParam.LOGINNETWORK, reqstr, new AsynHttpUtils.Callback() {
		@Override
		public void onResponse(String response) {
			Log.d("httpresponse", "httpresponse----------   "+response);
		}
		});
	}
	/**
	 * SendEnterGame2 also sends playerUid, which stays empty unless SendLogin ran earlier.
	 */
	public static void SendEnterGame(String serid,String roleId) {
		serverId = serid;
		playerId = roleId;
		Message msg = new Message();
		msg.what = NewGameHandler.HANDLER_SENDENTERGAME;
		mainHandler.sendMessage(msg);
	}
	public static void SendEnterGame2() {
		String reqstr = "channel="+channelname+
				"&cpu="+deviceCPU+
				"&device_id="+udid+
				"&device_model="+deviceModel+
				"&ip="+ipaddress+
				"&memory="+deviceMemory+
				"&mobile="+accountNumber+
				"&platform="+"android"+
				"&rid="+playerId+
				"&server="+serverId+
				"&sys_version="+androidVersion+
				"&timestamp="+timestamp+		
				"&uid="+playerUid;
		String sign = MobileUtils.md5(reqstr);
		reqstr = reqstr+"&sign="+sign;
		Log.d("http----","http----    SendEnterGame     "+reqstr);
		AsynHttpUtils.post(GlobalParam.ENTERGAMENETWORK, reqstr, new AsynHttpUtils.Callback() {
		@Override
		public void onResponse(String response) {
			Log.d("httpresponse", "httpresponse----------   "+response);
		}
		});
	}

	/**
	 * This and the report methods below have empty bodies, so calling them sends nothing.
	 */
	public static void SenduserLevelChange(String lvBef, String lvAfter, String getLvMethod) {
			}
	
			public static void SendcopyLevelChange(String lvNum, String copyResult) {
			}
				public static void SendRecharge(String rechangeType,String money, String rcOrder) {
			}

			public static void SendPowerChange(String powerBf, String powerAf) {
			}
			public static void SendUserAction(String sysId, String actId, String params) {
			}
			
			public static void SendSatffChange(String sysId, String actId, String pay, String obtain) {
			}
			public static void SendQuit() {
			}
			/*发送游戏出错统计信息*/
			public static void GameErrorData(String errorform, String errstring) {
				errfrm = errorform;
				errstr = errstring;
				Message msg = new Message();
				msg.what = NewGameHandler.HANDLER_SendErrorData;
				mainHandler.sendMessage(msg);
			}
			public static void GameErrorData2() {
				String reqstr = "channel="+channelname+
						"&cpu="+deviceCPU+
						"&device_id="+udid+
						"&device_model="+deviceModel+
						"&ip="+ipaddress+
						"&memory="+deviceMemory+
						"&mobile="+accountNumber+
						"&msg="+Uri.encode(errstr)+
						"&platform="+"android"+
						
						"&rid="+playerId+
						"&server="+serverId+
						"&sys_version="+androidVersion+
						"&timestamp="+timestamp+	
						"&type="+errfrm+
						"&uid="+playerUid;
				String sign = MobileUtils.md5(reqstr);
				reqstr = reqstr+"&sign="+sign;
				Log.d("http----","http----    HANDLER_SendErrorData     "+reqstr);
				AsynHttpUtils.post(GlobalParam.ERRORNETWORK, reqstr, new AsynHttpUtils.Callback() {	
					@Override
					public void onResponse(String response) {
						Log.d("httpresponse", "httpresponse----------   "+response);
					}	
				});
			}
}
