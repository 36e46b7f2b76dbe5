/*
 * Reads the socket shared with the send side on its own thread and turns each reply into one or
 * more postMessage codes. Byte 1 picks the group. For 0x01, byte 2 maps to a single code. For
 * 0x11, byte 2 carries a state and sub-state and byte 3 carries eight flags. For 0x21, byte 2
 * carries feature flags. Two counters on the owner hold back some state messages until that state
 * has been seen three times.
 */
package com.zennora.icamera;

import android.util.Log;

import com.teldenor.app.common.Applications;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * Polls the socket for status replies, which start with 0xA6. Any such reply clears
 * Applications.deviceSilent, and any receive failure or timeout sets it.
 */
class ReceiveTask implements Runnable {
	 final NavigationSocket owner;  
	  
	  ReceiveTask(NavigationSocket navigationSocket){
		  this.owner = navigationSocket;  
	  }
	@Override
	public void run() {


			// getData returns this same 10-byte array, so vs.length is 10 on every pass. Bytes
			// past the received length keep whatever an earlier reply left there.
			byte[] receiveData = new byte[10];
			while (!owner.stopped) {
				try {
					// Rebuilt every pass because receive shrinks a packet's length to the size of
					// the last datagram. A fresh packet offers all 10 bytes again.
					DatagramPacket packet = new DatagramPacket(receiveData, 0, receiveData.length);
					// A 500 ms timeout lets the loop recheck stopped. A SocketTimeoutException is
					// an IOException, so a silent device sets deviceSilent.
					owner.socket.setSoTimeout(500);
					owner.socket.receive(packet);
					byte[] vs = packet.getData();
					if (vs.length >= 5 && vs[0] == (byte) 0xa6) {
						Applications.deviceSilent = false;
						// Only byte 2 values 0x01, 0x02 and 0x04 post a code, and any other value
						// posts nothing.
						if (vs[1] == (byte) 0x01) {
						if (vs[2] == (byte) 0x01) {
								owner.postMessage(0x41, null);
							} else if (vs[2] == (byte) 0x02) {
								owner.postMessage(0x42, null);
							} else if (vs[2] == (byte) 0x04) {
								owner.postMessage(0x44, null);
							}
						} else if (vs[1] == (byte) 0x11) {
							// 低 4 位为状态，高 4 位为子状态
							switch (vs[2] & (byte) 0x0F) {
							// For byte 2 = 0x74, the low nibble 4 takes the 0x04 case and the high
							// nibble 7 takes its inner version case.
							case (byte) 0x02:
								owner.postMessage(0x465, null);
								break;
							case (byte) 0x03:
								// State 3 clears the hand-delete count and posts 0x46F only on its
								// third occurrence since the last post. Other states leave
								// pendingCounter alone, so the three need not be consecutive.
								owner.handDeleteCounter = 0;
								owner.pendingCounter++;
								if (owner.pendingCounter > 2) {
									owner.postMessage(0x46F, null);
									owner.pendingCounter = 0;
								}
								break;
							case (byte) 0x04:
								// Posted for every state-4 reply, before the sub-state code.
								owner.postMessage(0x479, null);
								switch ((vs[2] & 0xf0) >> 4) {
								case (byte) 0x01:
									owner.postMessage(0x45A, null);
									break;
								case (byte) 0x02:
									owner.postMessage(0x464, null);
									break;
								case (byte) 0x03:
									owner.postMessage(0x46E, null);
									break;
								case (byte) 0x04:
									owner.postMessage(0x478, null);
									break;
								case (byte) 0x05:
									owner.postMessage(0x482, null);
									owner.handDeleteCounter = 0;
									Log.e("", "RECV_HAND_DELETE_END===1154");
									break;
								case (byte) 0x06:
									owner.postMessage(0x48C, null);
									break;
								// 版本号
								case (byte) 0x07:
									// Byte 3 is read unsigned. Values from 100 to 255 always have
									// three digits, so 123 becomes "1.23", and values below 100
									// post nothing.
									int version = vs[3] & 0xFF;
									if (version >= 100) {
										String ver = Integer.toString(vs[3] & 0xFF);
										String vers = ver.substring(0, 1) + "." + ver.substring(1, 3);
										owner.postMessage(0x496, vers);
										Log.e("", "NavigationSocket的version====" + vers);
									}
									break;
								case (byte) 0x08:
									owner.postMessage(0x4A0, null);
									break;
								default:
									break;
								}
								break;
							case (byte) 0x05:
								owner.postMessage(0x483, null);
								break;
							case (byte) 0x06:
								// Posts 0x48D on every third state-6 reply. State 3 and sub-state
								// 5 also reset this count.
								owner.handDeleteCounter++;
								if (owner.handDeleteCounter > 2) {
									owner.postMessage(0x48D, null);
									owner.handDeleteCounter = 0;
								}
								break;
							case (byte) 0x07:
								Log.e("", "浏览回放状态切换过程中");
								break;
							default:
								break;
							}
							// 版本号回应时第 4 个字节不是状态位，忽略后面的操作
							if (!((vs[2] & 0x0f) == (byte) 0x04 && ((vs[2] & 0xf0) >> 4) == (byte) 0x07)) {

								// Each of the eight bits posts one code of a pair, so a status
								// reply always yields eight flag messages. For bits 0x10 and 0x40
								// a set bit maps to the higher code of its pair, and for the other
								// bits to the lower.
								if ((vs[3] & 0x01) > 0) {
									owner.postMessage(0x65, null);
								} else {
									owner.postMessage(0x66, null);
									Log.e("", "黑夜");
								}
								if ((vs[3] & 0x02) > 0) {
									owner.postMessage(0x67, null);
								} else {
									owner.postMessage(0x68, null);
								}
								if ((vs[3] & 0x04) > 0) {
									owner.postMessage(0x69, null);

								} else {
									owner.postMessage(0x6a, null);
								}
								if ((vs[3] & 0x08) > 0) {
									owner.postMessage(0x6b, null);
								} else {
									owner.postMessage(0x6c, null);
								}
								if ((vs[3] & 0x10) > 0) {
									owner.postMessage(0x6e, null);
								} else {
									owner.postMessage(0x6d, null);
								}
								if ((vs[3] & 0x20) > 0) {
									owner.postMessage(0x6f, null);
									// The static flags keep the last value of bits 0x20, 0x40 and
									// 0x80 until the next status reply.
									NavigationSocket.flag32Set = true;
								} else {
									owner.postMessage(0x70, null);
									NavigationSocket.flag32Set = false;
								}
								if ((vs[3] & 0x40) > 0) {
									owner.postMessage(0x72, null);
									NavigationSocket.flag64Set = true;
								} else {
									owner.postMessage(0x71, null);
									NavigationSocket.flag64Set = false;
								}
								if ((vs[3] & 0x80) > 0) {
									owner.postMessage(0x73, null);
									NavigationSocket.flag128Set = true;
								} else {
									owner.postMessage(0x74, null);
									NavigationSocket.flag128Set = false;
								}
							}

						}
						else if (vs[1] == (byte) 0x21) {
							Log.e("", "=====特殊功能=====");
							if ((vs[2] & 0x01) > 0) {
							}
							if ((vs[2] & 0x02) > 0) {
							}
							if ((vs[2] & 0x04) > 0) {
							}
							// Bits 0x10, 0x20 and 0x40 each post one code of a pair, and bit 0x40
							// also sets Applications.isNavigation.
							if ((vs[2] & 0x10) > 0) {
								owner.postMessage(0x78, null);
								Log.e("", "行人预警开关,开启");
							} else {
								owner.postMessage(0x79, null);
								Log.e("", "行人预警开关,关闭");
							}
							// 车道偏离预警开关
							if ((vs[2] & 0x20) > 0) {
								owner.postMessage(0x7b, null);
								Log.e("", "车道偏离预警开关,开启");
							} else {
								owner.postMessage(0x7c, null);
								Log.e("", "车道偏离预警开关,关闭");
							}
							// 导航模式
							if ((vs[2] & 0x40) > 0) {
								Log.e("", "10101010101010101");
								owner.postMessage(0x80, null);
								Applications.isNavigation = true;
								Log.e("", "导航模式开启！！");
							} else {
								owner.postMessage(0x81, null);
								Applications.isNavigation = false;
								Log.e("", "导航模式关闭......");
								Log.e(owner.logTag, "Applications.isNavigation=" + Applications.isNavigation);
							}
						}
					}
					// Logs every datagram, including ones that do not start with 0xA6, limited to
					// the received length.
					Log.e("", "Length:" + packet.getLength() + "   " + NavigationSocket.bytesToHexLength(receiveData, packet.getLength()));
					Thread.sleep(30);

				} catch (IOException e) {
					// Timeouts also land here, so the flag is set after every 500 ms with no
					// reply, and the loop then continues.
					Applications.deviceSilent = true;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}


	}

}
