/*
 * Connects the Cocos2d-x Lua game to the JqGame SDK through static state shared by all its
 * methods. init stores the activity and handler, then starts SDK initialisation, which retries
 * itself on failure and finishes the activity after three failed attempts. Login and Pay only
 * queue HANDLER_LOGIN and HANDLER_PAY messages on mainHandler, while Login2 and Pay2 make the SDK
 * calls. A successful Login2 stores the uid in accuid and hands the token and uid to Lua through
 * LoginCB. UserInformation19 caches role and server fields that Pay2 later sends. ACTIVITY and
 * mainHandler are null until init runs, and most methods dereference one of them.
 */
package com.belvenor.mwxf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CommonSDK_Utils {
	public static Activity ACTIVITY;
	public static NewGameHandler mainHandler; 
	public static boolean isLogin = false;  
	public static boolean islogoutOver = false;
	/**
	 * Set only by the SDK's init success callback; BtnChannelLogin and getIsinit read it.
	 */
	public static boolean isInited = false;
	/**
	 * Becomes true after the enter-server report and is reset by Logout, so each login reports the
	 * role again.
	 */
	public static boolean submited = false;
	
	private static String TAG = "cocos2d-x jingqi-----------";
	/**
	 * Uid from the last successful Login2; role reports and payments made before that send an
	 * empty uid.
	 */
	private static String accuid = "";
	/**
	 * Counts init attempts starting at 1, and no code resets it. Failures on attempts 1, 2 and 3
	 * raise it to 4, and the next call finishes the activity. A retry from InterNetFaile after
	 * that point therefore closes the activity at once.
	 */
	private static int initcpCount = 1;
	public static void initCPInfo() {
		Log.d(TAG, TAG+"initCPInfo");
		// 初始化失败超过三次则关闭
		if(initcpCount>3){
			ACTIVITY.finish();
			return;
		}
		// The failure callback recurses into initCPInfo. This increments the counter first, so the
		// recursion stops after three failures.
		JqGame.init(ACTIVITY, new IResult<String>() {
			@Override
			public void onSuccess(String s) {
				isInited = true;
			}
			@Override
			public void onFail(String failMsg) {
				Toast.makeText(ACTIVITY, "初始化失败，请退出重进", Toast.LENGTH_SHORT).show();
				initcpCount = initcpCount + 1;
				initCPInfo();
			}
		});
		
	    // The listener is registered on every initCPInfo call, right after init is requested,
	    // without waiting for success.
	    JqGame.setSwitchAccountListener(new SwitchAccountListener() {
			@Override
			public void onLogout() {
				CommonSDK_Utils.Logout();
			}
		});
	}

    /**
     * Shows a retry dialog. Confirming reruns initCPInfo against the same attempt counter, and
     * exiting finishes the activity and kills the process.
     */
    public static void InterNetFaile(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(ACTIVITY).setTitle("提示：").setMessage("网络连接失败,是否重新连接？");  
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            	CommonSDK_Utils.initCPInfo();
            }  
        });  
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) { 
            	ACTIVITY.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
            }  
        });  
           builder.create().show();  
  }
	public static void init(Activity pActivity, NewGameHandler pMainHanlder) {
		Log.d(TAG, TAG+"init"); 
		// Both fields must be set before initCPInfo, which uses ACTIVITY for the toast and the SDK
		// init.
		ACTIVITY = pActivity;
		mainHandler = pMainHanlder;
		initCPInfo();
	}
	public static boolean getIsinit() {
		Log.d(TAG, TAG+"isInited = " +isInited); 
		return isInited; 
	}
 

	/**
	 * Stores the uid and posts sendLoginUidRun, which only logs channelUid.
	 */
	public static void LoginToken(String uid) {
		Log.d(TAG, TAG+"LoginToken uid:"+uid); 
		channelUid = uid;
		mainHandler.post(sendLoginUidRun);
	 }
	 
	 public static void Login() {
		Log.d(TAG, TAG+"Login1");
		// Login is deferred to mainHandler with HANDLER_LOGIN. islogoutOver is cleared as soon as
		// the message is queued, before the handler runs.
		Message msg = new Message();
		msg.what = NewGameHandler.HANDLER_LOGIN;
		mainHandler.sendMessage(msg);
		islogoutOver = false;
	} 
	 /**
	  * isintologin is set before the SDK call, so a later BtnChannelLogin can rerun Login2 even if
	  * this attempt fails. A failure is only logged.
	  */
	 public static void Login2() {
		Log.d(TAG, TAG+"Login2");
		isintologin = true;  
		JqGame.login(ACTIVITY, new IResult<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo loginInfo) {
				String uid = loginInfo.getUid();
				String token = loginInfo.getToken();
				Log.d(TAG, TAG+"Login2 uid：" + uid);
				CommonSDK_Utils.accuid = uid;
				// Lua receives an empty first argument, the token as the second and the uid as the
				// third.
				CommonSDK_Utils.LoginCB("", token, uid);
			}
			@Override
			public void onFail(String failMsg) {
				Log.d(TAG, TAG+"Login2 onFail failMsg：" + failMsg);
			}
		});
	}
	 
	 
	 /**
	  * Integer.parseInt throws for a non-numeric roleLv before anything is reported. Example:
	  * after CreateRole("A"), a call with level "1" sends one report and clears createName but
	  * leaves submited false. The next call with "1" sends again, sets submited and beforeLevel 1.
	  * A call with "2" then sends a level-up report and stores 2.
	  */
	 public static void UserInformation19(String roleId, String roleName, String roleLv, int serverId, String serverName, String vip, String usergold) {
		Log.d(TAG, TAG+"UserInformation into");
		int userLevel = Integer.parseInt(roleLv);
		if (submited == false) {
			if (createName.equals("") == false) {
				createName = "";
				Log.d(TAG, TAG+"UserInformation into createRole");
				RoleInfo roleInfo = new RoleInfo();
				roleInfo.setUid(accuid);
				roleInfo.setGameServerId(""+serverId);
				roleInfo.setRoleLev(roleLv);
				roleInfo.setRoleName(roleName);
				JqGame.commitRoleInfo(roleInfo);
			} else {
				Log.d(TAG, TAG+"UserInformation into enterServer");
				RoleInfo roleInfo = new RoleInfo();
				roleInfo.setUid(accuid);
				roleInfo.setGameServerId(""+serverId);
				roleInfo.setRoleLev(roleLv);
				roleInfo.setRoleName(roleName);
				JqGame.commitRoleInfo(roleInfo);
				CommonSDK_Utils.submited = true;
			}
			// roleNames and serverIds cached here are what Pay2 sends with each payment.
			beforeLevel = userLevel;
			roleIds = roleId; 
			roleNames = roleName;
			serverIds = String.valueOf(serverId);
			serverNames = serverName;
			roleLvs = roleLv;
		}
		// 已提交过且等级变化时上报升级
		if (submited == true && beforeLevel != userLevel) {
			beforeLevel = userLevel;
			Log.d(TAG, TAG+"UserInformation 升级 " + "levelUp");
			RoleInfo roleInfo = new RoleInfo();
			roleInfo.setUid(accuid);
			roleInfo.setGameServerId(""+serverId);
			roleInfo.setRoleLev(roleLv);
			roleInfo.setRoleName(roleName);
			JqGame.commitRoleInfo(roleInfo);
		}
		
	 }         
	 
	 //创建角色
	 public static void CreateRole(String name) {
		Log.d(TAG, TAG+"CreateRole name:"+name);
		createName = name;
	}
	
	 public static String channelUid = "";
	 /**
	  * Last level reported; the level-up check compares the incoming level against it.
	  */
	 public static int beforeLevel = 1;
	 public static String roleIds = "";
	 public static String roleNames = "";
	 public static String roleLvs = "";
	 public static String serverIds = "";
	 public static String serverNames = "";
	 public static String createName = "";
	 /**
	  * Set by Login2 and not cleared anywhere in this class.
	  */
	 public static boolean isintologin = false;
	 //联运登录 
	 public static void BtnChannelLogin() {
		Log.d(TAG, TAG+"BtnChannelLogin");
		if (isintologin) {
			if (isInited) {
				Log.d(TAG, TAG+"BtnChannelLogin login");
				mainHandler.post(sendRun);
			}
			
		}
	 }
	 
	 /**
	  * Posted by BtnChannelLogin so that Login2 runs on mainHandler's thread.
	  */
	 public static Runnable sendRun = new Runnable() {     
	        public void run() {     
	               Log.d(TAG, TAG+"sendRun");	        
	               Login2();

	       }     
	}; 
	
	public static Runnable sendLoginUidRun = new Runnable() {     
        public void run() {     
               Log.d(TAG, TAG+"sendLoginUidRun channelUid:" + channelUid);	        
       }    
	         
	};
		 
		public static String getChannelId(){
		     return "";
		}
		 
	    /**
	     * Calls setSystemUI before handing control to Lua. The Lua call gets six quoted arguments:
	     * the three ids, the Android release, AndroidUtils.channelID and AndroidUtils.channelName.
	     */
	    public static void LoginCB(String uid, String uuid, String ucid) {
			Log.d(TAG, TAG + "loginCB uid: " + ucid);
			Cocos2dxActivity.setSystemUI();
			AndroidUtils.excuteLuaCode(String.format("local uc=require'AndroidSDK_common';uc:LoginCB(\"%s\",\"%s\",\"%s\",\"%s\",\"%s\",\"%s\");",
					uid, uuid, ucid, Build.VERSION.RELEASE, "" + AndroidUtils.channelID, AndroidUtils.channelName));
			Log.d(TAG, TAG + "loginCB end");
	    } 
		
	    /**
	     * Sends the uiqueue response 999911 to Lua. It clears roleNames and submited but keeps
	     * accuid and beforeLevel.
	     */
	    public static void Logout() {
	       	AndroidUtils.excuteLuaCode("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=999911});");
	    	isLogin = false;
	    	Log.d(TAG, TAG+"Logout");
	    	roleNames = "";
	    	submited = false;
	    }
	    
        public static void ChangeUser() {
				Log.d(TAG, TAG+"ChangeUser");  
		} 
        
	    public static void Pay(String orderIds, float payAmounts, String goodsNames, String goodsDescs) {
 	    
	    	Log.d(TAG,TAG+"Pay orderid:"+orderIds);	    			
	    	Message msg = new Message();
			// Payment is deferred to mainHandler with HANDLER_PAY.
			msg.what = NewGameHandler.HANDLER_PAY;
		    // The goods id is passed as an empty string.
		    msg.obj = new NewGameHandler.PayMessage(orderIds,payAmounts,goodsNames,goodsDescs,"");
			mainHandler.sendMessage(msg);
		    }

		public static void Pay2(String orderIds, float payAmounts, String goodsNames, String goodsDescs,String goodid) {
			Log.d(TAG, TAG+"Pay orderid:"+orderIds);
			PaymentInfo paymentInfo = new PaymentInfo();
			// The cast drops any fraction, so 6.0 is sent as "6" and 6.5 also as "6".
			paymentInfo.setOrderAmount("" + (int) payAmounts);
			paymentInfo.setSubject(goodsNames);
			paymentInfo.setRoleName(roleNames);
			paymentInfo.setCpBillNo(orderIds);
			paymentInfo.setUid(accuid);
			paymentInfo.setServerId(serverIds);
			// The order id goes into both the bill number and the extra info.
			paymentInfo.setExtraInfo(orderIds);
			JqGame.pay(ACTIVITY, paymentInfo, new IResult<String>() {
				@Override
				public void onSuccess(String s) {
					Log.d(TAG, TAG+"Pay onSuccess:");
				}
				@Override
				public void onFail(String failMsg) {
					Log.d(TAG, TAG+"Pay onFail:"+failMsg);
					// Only failure tells Lua to cancel its loading state; success just logs.
					CommonSDK_Utils.CancelLoading();
				}
			});
			}

		/**
		 * This and the lifecycle hooks below only write a log line.
		 */
		public static void PostGift(String giftcode) {
			Log.d(TAG, TAG+"PostGift");   
			}
	    public static void SDKdestory() {
	    	Log.d(TAG,TAG+"SDKdestory");   
		}
	    public static void SDKonResume() {
	    	Log.d(TAG,TAG+"SDKonResume");
		}
	 public static void SDKonPause() {
		 Log.d(TAG,TAG+"SDKonPause");   
		}
	 
	 public static void CancelLoading() {
	     Log.d(TAG,TAG+"CancelLoading");   
	      
	 	// Sends uiqueue response type 116 with cancel set.
	 	AndroidUtils.excuteLuaCode("local uiqueue=require'uiqueue';uiqueue.setresponsetoui({type=116,cancel = true});"); 
	 }

}
