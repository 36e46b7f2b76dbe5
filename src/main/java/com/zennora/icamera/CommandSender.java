/*
 * Builds and sends one five-byte UDP control frame per run, picked by the integer code given at
 * construction. NavigationSocket.sendCommand wraps each code in a new CommandSender on its own
 * thread, so every command is sent asynchronously and several may be in flight at once. Most cases
 * fill a fixed frame, let owner.checksum write its last byte and pass the frame to owner.sendData.
 * Codes 0x50 to 0x52 instead refresh the owner's date frames and send one of them.
 */
package com.zennora.icamera;

import android.util.Log;

class CommandSender implements Runnable {
	/**
	 * Supplies checksum, sendData, logTag and the date frames, and every frame goes out through
	 * its socket.
	 */
	final NavigationSocket owner;
	/**
	 * Read once by the switch in run, so it fixes which single frame this instance sends.
	 */
	final int commandCode;

	CommandSender(NavigationSocket navigationSocket, int code) {
		this.owner = navigationSocket;
		this.commandCode = code;
	}

	public void run() {
		// Each case allocates a fresh array, so concurrent senders never share a frame buffer.
		// Only the date cases send arrays owned by the NavigationSocket.
		byte[] tmp = null;
		switch (commandCode) {

		// Frame layout is 0xA5, two command bytes, a zero, then the checksum. The worked sum for
		// this case is 0xA5 + 0x01 + 0x01 + 0x00 = 0xA7.
		case 0x0:// A5010100A7
			tmp = new byte[] { (byte) 0xA5, (byte) 0x01, (byte) 0x01, (byte) 0x00, (byte) 0xA7 };
			// checksum reads only indices 0 to 3, and its result replaces index 4, so what is sent
			// depends only on the first four bytes.
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x1:// A5010400AA
			tmp = new byte[] { (byte) 0xA5, (byte) 0x01, (byte) 0x04, (byte) 0x00, (byte) 0xAA };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x3:// A5020100A8
			tmp = new byte[] { (byte) 0xA5, (byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) 0xA8 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x4:// A5020400AB
			tmp = new byte[] { (byte) 0xA5, (byte) 0x02, (byte) 0x04, (byte) 0x00, (byte) 0xAB };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x5:// A5030100A9
			tmp = new byte[] { (byte) 0xA5, (byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0xA9 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x6:// A5030400AC
			tmp = new byte[] { (byte) 0xA5, (byte) 0x03, (byte) 0x04, (byte) 0x00, (byte) 0xAC };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x7:// A5040100AA
			tmp = new byte[] { (byte) 0xA5, (byte) 0x04, (byte) 0x01, (byte) 0x00, (byte) 0xAA };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x8:// A5040400AD
			tmp = new byte[] { (byte) 0xA5, (byte) 0x04, (byte) 0x04, (byte) 0x00, (byte) 0xAD };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		// Codes 0x14 to 0x18 keep third byte 0x04 and step the second byte from 0x05 to 0x09.
		case 0x14:
			tmp = new byte[] { (byte) 0xA5, (byte) 0x05, (byte) 0x04, (byte) 0x00, (byte) 0xAE };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x15:
			tmp = new byte[] { (byte) 0xA5, (byte) 0x06, (byte) 0x04, (byte) 0x00, (byte) 0xAF };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			// Logs the full frame, checksum included, as spaced hex pairs via bytesToHex.
			Log.e("", "点击进入菜单按钮：" + NavigationSocket.bytesToHex(tmp));
			break;
		case 0x16:// A5070400B0
			tmp = new byte[] { (byte) 0xA5, (byte) 0x07, (byte) 0x04, (byte) 0x00, (byte) 0xB0 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x17:// 点击回放按钮
			tmp = new byte[] { (byte) 0xA5, (byte) 0x08, (byte) 0x04, (byte) 0x00, (byte) 0xB1 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e("", "发送了" + "点击回放按键的指令");
			break;
		case 0x18:// A5090400B2
			tmp = new byte[] { (byte) 0xA5, (byte) 0x09, (byte) 0x04, (byte) 0x00, (byte) 0xB2 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x1e:// 手动删除提示
			// Has the same four leading bytes as code 2006, so both codes put the same frame on
			// the wire, with checksum 0xA5 + 0x0B + 0x01 = 0xB1.
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0B, (byte) 0x01, (byte) 0x00, (byte) 0xB1 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x1f:// 媒体过来
			// Codes 0x1f through 0x47 all use second byte 0x0C and differ only in the third byte,
			// which takes the values 0x01 to 0x0D except 0x04.
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x01, (byte) 0x00, (byte) 0xB2 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x20:// 点击手动删除按钮
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x02, (byte) 0x00, (byte) 0xB3 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e("", "已经发送了删除当前文件的指令");
			break;
		case 0x21:// 手动删除进入待机
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x03, (byte) 0x00, (byte) 0xB4 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x22:// 退出菜单
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x05, (byte) 0x00, (byte) 0xB6 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e(owner.logTag, "退出菜单：" + NavigationSocket.bytesToHex(tmp));
			break;
		case 0x28:// 进入锁存模式
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x06, (byte) 0x00, (byte) 0xB7 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x29:// url回放
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x07, (byte) 0x00, (byte) 0xB8 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x2a:// 展开待机
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x08, (byte) 0x00, (byte) 0xB9 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x32:// 播放下一个文件
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x09, (byte) 0x00, (byte) 0xBA };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x3c:// 进入时间编辑
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x0A, (byte) 0x00, (byte) 0xBB };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x3d:// 切换设置
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x0B, (byte) 0x00, (byte) 0xBC };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x46:// 退出方向盘设置
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x0C, (byte) 0x00, (byte) 0xBD };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;
		case 0x47:// 退出待机
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0C, (byte) 0x0D, (byte) 0x00, (byte) 0xBE };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			break;

		case 0x50:
			// Rebuilds all three date frames from the current clock before sending, so the frame
			// carries the time of this send rather than that of the last heartbeat tick. The
			// arrays belong to the owner, and the heartbeat thread also rewrites them every 500
			// ms.
			owner.updateDateCommands();
			owner.sendData(owner.yearMonthCommand);
			Log.e("", "发送年月指令：" + NavigationSocket.bytesToHex(owner.yearMonthCommand));
			break;
		case 0x51:
			owner.updateDateCommands();
			owner.sendData(owner.dayTimeCommand);
			Log.e("", "发送日时指令：" + NavigationSocket.bytesToHex(owner.dayTimeCommand));
			break;
		case 0x52:
			owner.updateDateCommands();
			owner.sendData(owner.minuteSecondCommand);
			Log.e("", "发送分秒指令：" + NavigationSocket.bytesToHex(owner.minuteSecondCommand));
			break;
		// Codes 2001 to 2008, except 2006, use second byte 0x0D with third bytes 0x01 to 0x07. The
		// 0xA7 in the last slot is overwritten, so for this case 0xA5 + 0x0D + 0x01 = 0xB3 is what
		// is sent.
		case 2001:
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0D, (byte) 0x01, (byte) 0x00, (byte) 0xA7 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e(owner.logTag, "发送指令news：" + NavigationSocket.bytesToHex(tmp));
			break;
		case 2002:
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0D, (byte) 0x07, (byte) 0x00, (byte) 0xA7 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e(owner.logTag, "发送指令road：" + NavigationSocket.bytesToHex(tmp));
			break;
		case 2003:
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0D, (byte) 0x03, (byte) 0x00, (byte) 0xA7 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e(owner.logTag, "发送正常的指令normal：" + NavigationSocket.bytesToHex(tmp));
			break;
		case 2004:
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0D, (byte) 0x04, (byte) 0x00, (byte) 0xA7 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e(owner.logTag, "发送指令vision：" + NavigationSocket.bytesToHex(tmp));
			break;
		case 2005:
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0D, (byte) 0x05, (byte) 0x00, (byte) 0xA7 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e(owner.logTag, "发送指令fog：" + NavigationSocket.bytesToHex(tmp));
			break;
		case 2006:
			// Leaves the 0x0D pattern of its neighbours and sends the same frame as code 0x1e.
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0B, (byte) 0x01, (byte) 0x00, (byte) 0xA7 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e(owner.logTag, "发送指令glare：" + NavigationSocket.bytesToHex(tmp));
			break;
		case 2007:
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0D, (byte) 0x02, (byte) 0x00, (byte) 0xA7 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e(owner.logTag, "发送指令anti_shake：" + NavigationSocket.bytesToHex(tmp));
			break;
		// This is the last case. A code outside every label, such as 0x2 or 2009, leaves tmp null
		// and returns without sending or logging.
		case 2008:
			tmp = new byte[] { (byte) 0xA5, (byte) 0x0D, (byte) 0x06, (byte) 0x00, (byte) 0xA7 };
			tmp[4] = owner.checksum(tmp);
			owner.sendData(tmp);
			Log.e(owner.logTag, "发送指令intelligent：" + NavigationSocket.bytesToHex(tmp));
			break;
		}
	}
}
