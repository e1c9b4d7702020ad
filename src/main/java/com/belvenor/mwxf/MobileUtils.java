/*
 * Static helpers that return device, telephony, network and memory details as strings, plus a
 * clipboard writer and an MD5 helper. Most of them get their context from ZuoYaoJi.getContext()
 * and query a system service. The results feed the query parameters and signature built in
 * GameSendDataPT.
 */
package com.belvenor.mwxf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.UUID;

public class MobileUtils {
	 public static String getOpenUDID()
	    {
	           final Context context = ZuoYaoJi.getContext();
	           final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	 
	           final String tmDevice, tmSerial, androidId;
	           // Prefixing "" turns a null value into the text "null", so hashCode cannot throw
	           // here. A missing id still hashes to a fixed value.
	           tmDevice = "" + tm.getDeviceId();
	           tmSerial = "" + tm.getSimSerialNumber();
	           androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	           // The high 64 bits come from the sign-extended ANDROID_ID hash. The serial hash is
	           // masked to its 32 bits, so a negative one cannot fill the upper 32 bits with ones
	           // and hide the device hash.
	           UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
	           String uniqueId = deviceUuid.toString();
	         	Log.d("MobileUtils", "Device UDID:" + uniqueId);
	         	return uniqueId;
	    }
	    

		public final static String getWritablePath() {
			Context context = ZuoYaoJi.getContext();		
			// Returns the app's cache directory, whose contents the system may delete.
			return context.getCacheDir().getPath();
		}

	public static void setStringToPasteBoard(String luastring) {
		Log.d("setStringToPasteBoard", "= " + luastring);
		Context context = ZuoYaoJi.getContext();
				// Looper.prepare throws if the calling thread already has a looper, so it runs only
				// on a thread that has none yet.
				if (Looper.myLooper() == null) Looper.prepare(); 
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
                cmb.setText(luastring);
		
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Maps the SIM state to a label; any state without a case here becomes "default".
	 */
	public static String SimState() {
		String simStateString = "";
		TelephonyManager tm = (TelephonyManager) ZuoYaoJi.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getSimState()) {
		case TelephonyManager.SIM_STATE_ABSENT:
		    	simStateString = "noSIM";
		    break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
											simStateString = "lock_by_NETWORK";
		    break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
											simStateString = "lock_by_PIN";
		    break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
											simStateString = "lock_by_PUK";
		    break;
		case TelephonyManager.SIM_STATE_READY:
											simStateString = "ready";
		    break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
											simStateString = "unknown";
		    break;
	    default:
	    	simStateString = "default";
		    break;
										}
		
		return simStateString;
	}

    /**
     * Maps the phone type to a label; any type without a case here becomes "default".
     */
    public static String PhoneType() {
		String phoneTYpe = "";
		TelephonyManager tm = (TelephonyManager) ZuoYaoJi.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getPhoneType()) {
			case TelephonyManager.PHONE_TYPE_CDMA:
			phoneTYpe = "CDMA";
			break;
	
			case TelephonyManager.PHONE_TYPE_GSM:
			phoneTYpe = "GSM";
			break;
	
			case TelephonyManager.PHONE_TYPE_NONE:
			phoneTYpe = "NONE";
			break;
	
			case TelephonyManager.PHONE_TYPE_SIP:
			phoneTYpe = "SIP";
			break;
	
			default:
				phoneTYpe = "default";
				break;
	        }
		return phoneTYpe;
	}
    
    public static String getTotalMemory() {//获取内存
    	String memInfoPath = "/proc/meminfo";//系统内存信息文件
    	String memTotalLine;
    	String[] memTotalFields;
    	long totalMemory = 0;
    	
    	try {
    		FileReader localFileReader = new FileReader(memInfoPath);
    		BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
    		memTotalLine = localBufferedReader.readLine();//读取meminfo第一行，系统总内存

    		// A line like "MemTotal:   2048000 kB" splits into "MemTotal:", "2048000" and "kB", so
    		// index 1 holds the kilobyte count.
    		memTotalFields = memTotalLine.split("\\s+");
    		for (String num : memTotalFields) {
    			Log.i(memTotalLine, num + "\t");
    		}

    		totalMemory = Integer.valueOf(memTotalFields[1]).intValue();//获得系统总内存，单位是KB
    		localBufferedReader.close();

    	} catch (IOException e) {
    	}
    	// Returns "0" when reading the file fails with an IOException.
    	return totalMemory +"";
    }

    public static String getDeviceCPU() {
    	return Build.HARDWARE;
    }

    public static String getNativePhoneNumber() {//本机号码
    	TelephonyManager tm = (TelephonyManager) ZuoYaoJi.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    	// TelephonyManager may return null or an empty string when the number is unavailable.
    	return tm.getLine1Number();
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. It returns an
     * empty string when there is none or on SocketException.
     */
    public static String getIPAddress() {//本机IPv4地址，没有时为空
    	try {
    		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
    			for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
    				if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
    					return address.getHostAddress();
    				}
    			}
    		}
    	} catch (SocketException e) {
    		Log.e("MobileUtils", "getIPAddress", e);
    	}
    	return "";
    }

    public static String getAvailMemory() {//当前可用内存，单位是KB
    	ActivityManager am = (ActivityManager) ZuoYaoJi.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    	ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    	am.getMemoryInfo(memoryInfo);
    	// availMem is in bytes, and integer division truncates, so 1536 bytes gives "1".
    	return memoryInfo.availMem / 1024 + "";
    }

    public static String getTimestamp() {//秒
    	// Truncates milliseconds to whole seconds, so 12345678 ms gives "12345".
    	return System.currentTimeMillis() / 1000 + "";
    }

    public static String md5(String text) {//小写十六进制
    	try {
    		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
    		// Signum 1 makes the digest a positive number. %032x left-pads with zeros, so the
    		// result is always 32 lowercase hex digits even when the first byte is below 0x10.
    		return String.format("%032x", new BigInteger(1, digest));
    	} catch (Exception e) {
    		// Checked encoding and algorithm exceptions are rethrown unchecked, so callers need no
    		// try block.
    		throw new IllegalStateException(e);
    	}
    }
    	
}
