/*
 * Owns the UDP socket that links the app to the camera, along with the state its worker threads
 * share. CommandSender threads and HeartbeatTask pass frames to sendData. ReceiveTask reads
 * replies from the same socket and turns them into Message codes, which postMessage hands to
 * whatever Handler setUiHandler installed. Setting stopped ends both long-running loops.
 * updateDateCommands rebuilds the three date frames in place on whichever thread calls it.
 */
package com.zennora.icamera;

import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * UDP control channel to the camera, port 52100, at the address in the system property
 * camera.address (default 192.168.10.123). The constructor creates the
 * socket, fills the date frames, then starts the receiver and heartbeat threads, which run until
 * stopped is set.
 */
public class NavigationSocket {
	protected String logTag = "NavigationSocket";

	public static byte typeByte = (byte) 0x00;
	public static byte subTypeByte = (byte) 0x01;
	public static byte zeroByte = (byte) 0x00;
	public static byte paramByte = (byte) 0x20;

	boolean stopped = false;
	private Handler uiHandler;
	DatagramSocket socket = null;
	private InetAddress serverAddress = null;
	private DatagramPacket sendPacket = null;

	/**
	 * Copies the four static bytes when the instance is built, so later changes to those statics
	 * leave this array unchanged.
	 */
	byte[] headerCommand = { (byte) 0xA5, typeByte, subTypeByte, zeroByte, paramByte };
	/**
	 * ReceiveTask advances and resets these counters so that some status codes are posted only
	 * after repeated replies.
	 */
	int handDeleteCounter = 0;
	int pendingCounter = 0;

	byte[] yearMonthCommand = new byte[5];
	byte[] dayTimeCommand = new byte[5];
	byte[] minuteSecondCommand = new byte[5];

	private String yearTwoDigits;
	private byte yearByte;// 年份
	private byte monthByte;// 月份
	private byte dayByte;// 日
	private byte hourByte;// 时
	private byte minuteByte;// 分
	private byte secondByte;// 秒

	/**
	 * Hold bits 0x20, 0x40 and 0x80 of the last status reply, as written by ReceiveTask.
	 */
	public static boolean flag32Set = false;
	public static boolean flag64Set = false;
	public static boolean flag128Set = false;

	/**
	 * Null or empty input gives null. Otherwise each byte becomes two lowercase hex digits plus a
	 * space, so {0x0A, 0xFF} gives "0a ff ".
	 */
	public static String bytesToHex(byte[] bytes) {
		String res = null;
		StringBuilder sb = new StringBuilder("");
		if (bytes != null && bytes.length > 0) {
			for (int i = 0; i < bytes.length; i++) {
				int v = bytes[i] & 0xFF;
				String hv = Integer.toHexString(v);
				if (hv.length() < 2) {
					sb.append(0);
				}
				sb.append(hv).append(" ");
			}
			res = sb.toString();
		}
		return res;
	}
	/**
	 * Uses the same format over the first length bytes only. length must not exceed bytes.length,
	 * and a length of zero or less gives null.
	 */
	public static String bytesToHexLength(byte[] bytes, int length) {
		String res = null;
		StringBuilder sb = new StringBuilder("");
		if (bytes != null && bytes.length > 0 && length > 0) {
			for (int i = 0; i < length; i++) {
				int v = bytes[i] & 0xFF;
				String hv = Integer.toHexString(v);
				if (hv.length() < 2) {
					sb.append(0);
				}
				sb.append(hv).append(" ");
			}
			res = sb.toString();
		}
		return res;
	}

	/**
	 * Nothing is queued until setUiHandler has run. The receiver starts in the constructor, so
	 * replies that arrive before then are dropped.
	 */
	void postMessage(int operationCode, Object object) {
		if (uiHandler != null) {
			Message msg = Message.obtain();
			msg.what = operationCode;
			msg.obj = object;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Every frame goes to port 52100 at serverAddress. A send failure is only logged, so the frame
	 * is lost with no retry.
	 */
	final void sendData(byte[] datagram) {
		try {
			sendPacket = new DatagramPacket(datagram, datagram.length, serverAddress, 52100);
			socket.send(sendPacket);
		} catch (IOException e) {
			Log.e("senddata", "connect failed!");
		}
	}

	// 校验和：除最后一个字节外所有字节之和的低 8 位
	final byte checksum(byte[] bytes) {
		int sum = 0;
		for (int i = 0; i < bytes.length - 1; i++) {
			// Java bytes are signed, but masking the sum gives the unsigned result. For example,
			// 0xA5 is -91, so -91 + 1 + 1 = -89, and -89 & 0xFF = 0xA7.
			sum += bytes[i];
		}
		return (byte) (sum & 0xFF);
	}

	public NavigationSocket() {
		// The socket and address must exist before the threads start. The date frames are filled
		// before the heartbeat starts, so a date command sent before the first tick does not go
		// out as all zeros.
		initSockets();
		updateDateCommands();
		startReceiver();
		startHeartbeat();
	}

	private void initSockets() {
		try {
			socket = new DatagramSocket();
			Log.e("", " DirectoinSocket 创建成功！");
		} catch (SocketException e) {
			Log.e("", " DirectoinSocket 创建失败！");
			e.printStackTrace();
		}
		try {
			serverAddress = InetAddress.getByName(System.getProperty("camera.address", "192.168.10.123"));
			Log.e("", "Inetaddress 创建成功！");
		} catch (UnknownHostException e) {
			Log.e("", "Inetaddress 创建失败！");
			e.printStackTrace();
		}
	}

	final void updateDateCommands() {
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		// Time.month counts from 0, so January arrives as 0 and is sent as 1.
		int month = time.month + 1;
		int day = time.monthDay;
		int hour = time.hour;
		int minute = time.minute;
		int second = time.second;

		// Splits the year into decimal digits and keeps the last two. For 2024 this gives 2, 0, 2,
		// 4, the string "24" and yearByte 24 (0x18).
		int year1 = year / 1000;
		int year2 = (year - year1 * 1000) / 100;
		int year3 = (year - year1 * 1000 - year2 * 100) / 10;
		int year4 = (year - year1 * 1000 - year2 * 100 - year3 * 10) / 1;
		yearTwoDigits = Integer.toString(year3).concat(Integer.toString(year4));

		yearByte = (byte) Integer.parseInt(yearTwoDigits);
		monthByte = (byte) (month);
		dayByte = (byte) day;
		hourByte = (byte) hour;
		minuteByte = (byte) minute;
		secondByte = (byte) second;

		yearMonthCommand[0] = (byte) 0xA5;
		yearMonthCommand[1] = (byte) 0x33;
		yearMonthCommand[2] = yearByte;
		yearMonthCommand[3] = monthByte;
		yearMonthCommand[4] = checksum(yearMonthCommand);
		dayTimeCommand[0] = (byte) 0xA5;
		dayTimeCommand[1] = (byte) 0x34;
		dayTimeCommand[2] = dayByte;
		dayTimeCommand[3] = hourByte;
		dayTimeCommand[4] = checksum(dayTimeCommand);
		minuteSecondCommand[0] = (byte) 0xA5;
		minuteSecondCommand[1] = (byte) 0x35;
		minuteSecondCommand[2] = minuteByte;
		minuteSecondCommand[3] = secondByte;
		minuteSecondCommand[4] = checksum(minuteSecondCommand);
	}

	public void startHeartbeat() {
		Thread thread = new Thread(new HeartbeatTask(this));
		thread.start();
	}

	/**
	 * Starts a new thread per call, so calls made close together may send in any order.
	 */
	public void sendCommand(int operationCode) {
		Thread thread = new Thread(new CommandSender(this, operationCode));
		thread.start();
	}

	public void setUiHandler(Handler uiHandler) {
		this.uiHandler = uiHandler;
	}

	public void startReceiver() {
		Thread thread = new Thread(new ReceiveTask(this));
		thread.start();
	}

}
