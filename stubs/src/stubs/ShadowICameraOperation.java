/*
 * Stand-in for the camera native layer (libicamera, libopenal), which is not in the checkout: a
 * Robolectric shadow of ICameraOperation, registered in robolectric.properties. Registering it makes
 * Robolectric instrument ICameraOperation, so its System.loadLibrary calls become no-ops and its
 * native methods run the implementations here:
 * - the video server: iCameraServerStart listens on UDP port camera.video.port, where the device
 *   stand-in (CameraDevice) sends its JPEG frames, one a datagram; iCameraGetFrame hands on the
 *   newest frame not yet taken (null when none came since); iCameraServerStop closes it. Like the
 *   library's own state, the server is one per process.
 * - the recorder: iCameraRecSetParams/RecStart/RecInsertData/RecStop write an MJPEG AVI, one
 *   JPEG a frame at the given frame rate (Monte Media's AVI writer).
 * - the file reader: iCameraOpenFile and the calls after it read such an AVI back (total time,
 *   frame count, frame by index, the frame at a second); a file that does not open has 0 s and 0
 *   frames.
 * - sound: the recordings carry no audio track, so iCameraGetVoice gives no samples; the OpenAL
 *   output (OpenVoice/WriteData/CloseVoice) is a sink that counts what it is given.
 */
package stubs;

import com.zennora.icamera.ICameraOperation;

import org.monte.media.av.Buffer;
import org.monte.media.avi.AVIOutputStream;
import org.monte.media.avi.AVIReader;
import org.monte.media.math.Rational;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;

@Implements(ICameraOperation.class)
public class ShadowICameraOperation {

    private static DatagramSocket server;
    private static byte[] newestFrame;

    private int width;
    private int height;
    private int fps;
    private AVIOutputStream recorder;
    private AVIReader reader;
    private boolean voiceOpen;
    private long voiceBytes;

    @Implementation
    protected int iCameraServerStart() {
        synchronized (ShadowICameraOperation.class) {
            if (server == null) {
                try {
                    server = new DatagramSocket(CameraDevice.VIDEO_PORT);
                } catch (SocketException e) {
                    return 0;
                }
                DatagramSocket socket = server;
                Thread receiver = new Thread(() -> receiveFrames(socket), "icamera-server");
                receiver.setDaemon(true);
                receiver.start();
            }
            return 1;
        }
    }

    private static void receiveFrames(DatagramSocket socket) {
        byte[] buffer = new byte[65536];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] frame = Arrays.copyOf(buffer, packet.getLength());
                synchronized (ShadowICameraOperation.class) {
                    newestFrame = frame;
                }
            } catch (IOException e) {
                // closed by iCameraServerStop
            }
        }
    }

    @Implementation
    protected byte[] iCameraGetFrame() {
        synchronized (ShadowICameraOperation.class) {
            byte[] frame = newestFrame;
            newestFrame = null;
            return frame;
        }
    }

    @Implementation
    protected void iCameraServerStop() {
        synchronized (ShadowICameraOperation.class) {
            if (server != null) {
                server.close();
                server = null;
            }
            newestFrame = null;
        }
    }

    @Implementation
    protected synchronized void iCameraRecSetParams(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    @Implementation
    protected synchronized void iCameraRecStart(String path) {
        try {
            recorder = new AVIOutputStream(new File(path));
            recorder.addVideoTrack("MJPG", 1, fps, width, height, 24, 1);
        } catch (IOException e) {
            recorder = null;
        }
    }

    @Implementation
    protected synchronized void iCameraRecInsertData(byte[] data, int len) {
        if (recorder != null) {
            try {
                recorder.writeSample(0, data, 0, len, true);
            } catch (IOException e) {
                recorder = null;
            }
        }
    }

    @Implementation
    protected synchronized void iCameraRecStop() {
        if (recorder != null) {
            try {
                recorder.close();
            } catch (IOException e) {
                // the file stays as far as it was written
            }
            recorder = null;
        }
    }

    @Implementation
    protected synchronized void iCameraOpenFile(String path) {
        try {
            reader = new AVIReader(new File(path));
            reader.getChunkCount(0);
        } catch (IOException | RuntimeException e) {
            reader = null;
        }
    }

    @Implementation
    protected synchronized double iCameraGetTotalTime() {
        return reader == null ? 0 : reader.getDuration(0).doubleValue();
    }

    @Implementation
    protected synchronized int iCameraGetTotalFrame() {
        try {
            return reader == null ? 0 : (int) reader.getChunkCount(0);
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected synchronized byte[] iCameraGetOneFrame(int index) {
        try {
            return reader == null ? new byte[0] : frameAt(reader.sampleToTime(0, index));
        } catch (IOException e) {
            return new byte[0];
        }
    }

    @Implementation
    protected synchronized byte[] iCameraGetOneSecond(double time) {
        return reader == null ? new byte[0] : frameAt(new Rational(Math.round(time * 1000), 1000));
    }

    private byte[] frameAt(Rational time) {
        try {
            reader.setMovieReadTime(time);
            Buffer buffer = new Buffer();
            reader.read(0, buffer);
            if (!(buffer.data instanceof byte[])) {
                return new byte[0];
            }
            return Arrays.copyOfRange((byte[]) buffer.data, buffer.offset, buffer.offset + buffer.length);
        } catch (IOException e) {
            return new byte[0];
        }
    }

    @Implementation
    protected synchronized void iCameraCloseFile() {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // nothing more to read
            }
            reader = null;
        }
    }

    @Implementation
    protected byte[] iCameraGetVoice(double time) {
        return new byte[0];
    }

    @Implementation
    protected synchronized void iCameraOpenVoice() {
        voiceOpen = true;
    }

    @Implementation
    protected synchronized void iCameraWriteData(byte[] pcm) {
        if (voiceOpen) {
            voiceBytes += pcm.length;
        }
    }

    @Implementation
    protected synchronized void iCameraCloseVoice() {
        voiceOpen = false;
    }
}
