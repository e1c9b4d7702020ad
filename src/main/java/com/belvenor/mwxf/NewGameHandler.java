/*
 * Runs requests sent from elsewhere on the thread that owns this handler's Looper, choosing the
 * action by the message's what code. Login and payment codes call CommonSDK_Utils, several send
 * codes call GameSendDataPT, and the dialog code shows a short Toast. Payloads travel in msg.obj
 * as the nested holder classes, so each sender must pair a code with its matching holder. Some
 * codes only write a log line.
 */
package com.belvenor.mwxf;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class NewGameHandler extends Handler {
	
	public static final int HANDLER_LOGIN = 1;
	public static final int HANDLER_PAY= 2;
	public static final int HANDLER_USERINFO = 3;
	public static final int HANDLER_CHANGEUSER = 4;
	public static final int HANDLER_DIALOG = 10;
	
	
    public static final int HANDLER_SENDLOGIN = 101;
    public static final int HANDLER_SENDENTERGAME = 102;
    public static final int HANDLER_SenduserLevelChange = 103;
    public static final int HANDLER_SendcopyLevelChange = 104;
    public static final int HANDLER_SendPowerChange = 105;
    public static final int HANDLER_SendUserAction = 106;
    public static final int HANDLER_SendSatffChange = 107;
    public static final int HANDLER_SendErrorData = 108;
	/**
	 * Held weakly so queued messages do not keep the activity alive; showDialog needs the activity
	 * still reachable when a dialog message arrives.
	 */
	private WeakReference<ZuoYaoJi> mActivity;
    
    
	/**
	 * The implicit super() binds this handler to the creating thread's Looper, so it must be built
	 * on a thread that has one, typically the UI thread.
	 */
	public NewGameHandler(ZuoYaoJi activity){
		mActivity = new WeakReference<ZuoYaoJi>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A code not listed here matches no case and is silently ignored.
		switch(msg.what){
			case HANDLER_LOGIN:
				Log.d("handleMessage", "handleMessage--------------login");
				CommonSDK_Utils.Login2();
				break;
			case HANDLER_PAY:
				Log.d("handleMessage", "handleMessage--------------pay");
				// msg.obj must be a PayMessage for this code; any other object throws
				// ClassCastException, and null fails when its fields are read.
				PayMessage payMs = (PayMessage)msg.obj;
				CommonSDK_Utils.Pay2(payMs.orderId, payMs.payAmount, payMs.goodsName, payMs.goodsDesc, payMs.goodsId);
				break;
			case HANDLER_USERINFO:
				Log.d("handleMessage", "handleMessage--------------userinfo");
				break;
			case HANDLER_CHANGEUSER:
				Log.d("handleMessage", "handleMessage--------------change");
				break;
			case HANDLER_DIALOG:
				Log.d("handleMessage", "handleMessage--------------dialog");
				showDialog(msg);
				break;
			case  HANDLER_SENDLOGIN:
			    Log.d("handleMessage", "handleMessage--------------SendLogin");
			    GameSendDataPT.SendLogin2();
			    break;
			case  HANDLER_SENDENTERGAME:
			    Log.d("handleMessage", "handleMessage--------------SendEnterGame");
                GameSendDataPT.SendEnterGame2();
                break;
			// Codes 103 to 107 only log; they start no send.
			case  HANDLER_SenduserLevelChange:
			    Log.d("handleMessage", "handleMessage--------------SenduserLevelChange");
                break;
			case  HANDLER_SendcopyLevelChange:
			    Log.d("handleMessage", "handleMessage--------------SendcopyLevelChange");
                break;
			case  HANDLER_SendPowerChange:
			    Log.d("handleMessage", "handleMessage--------------SendPowerChange");
                break;
			case  HANDLER_SendUserAction:
			    Log.d("handleMessage", "handleMessage--------------SendUserAction");
                break;
			case  HANDLER_SendSatffChange:
			    Log.d("handleMessage", "handleMessage--------------SendSatffChange");
                break;
			case  HANDLER_SendErrorData:
			    Log.d("handleMessage", "handleMessage--------------GameErrorData");
			    GameSendDataPT.GameErrorData2();
                break;
		}
	}
	
	private void showDialog(Message msg){
		DialogMessage dialogMs = (DialogMessage)msg.obj;
		// The application context is used for the Toast, so it does not depend on the activity's
		// window.
		Toast toast = Toast.makeText(mActivity.get().getApplicationContext(), dialogMs.msage, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Plain holder for one payment request, unpacked field by field into CommonSDK_Utils.Pay2 in
	 * the order shown there.
	 */
	public static class PayMessage {
		public String orderId;
		public float payAmount;
		public String goodsName;
		public String goodsDesc;
		public String goodsId;
		
		public PayMessage(String orderId, float payAmount, String goodsName, String goodsDesc, String goodsId){
			this.orderId = orderId;
			this.payAmount = payAmount;
			this.goodsName = goodsName;
			this.goodsDesc = goodsDesc;
			this.goodsId = goodsId;
		}
	}
	
	/**
	 * Carries the text shown by showDialog for the dialog code.
	 */
	public static class DialogMessage {
		public String msage;
		
		public DialogMessage(String msage){
			this.msage = msage;
		}
	}
	
	public static class UserInfoMessage {
		//角色ID
		public String roleId;
		//角色名
		public String roleName;
		//角色等级
		public String roleLv;
		//区服ID
		public int serverId;
		//区服名
		public String serverName;
		//VIP等级
		public String vip;
		//金币
		public String gold;
		//服务器时间
		public String serverTime;
		
		/**
		 * Stores every value as given; serverId is the only numeric field, the rest are strings.
		 */
		public UserInfoMessage(String roleId, String roleName, String roleLv, int serverId, String serverName, String vip, String gold, String serverTime){
			this.roleId = roleId;
			this.roleName = roleName;
			this.roleLv = roleLv;
			this.serverId = serverId;
			this.serverName = serverName;
			this.vip = vip;
			this.gold = gold;
			this.serverTime = serverTime;
		}
	}
}
