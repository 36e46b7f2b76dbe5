/*
 * Stand-in for the night-vision camera, a device that cannot be had here. Its UDP control port is
 * 127.0.0.1:52100 (the camera.address setting points the app's NavigationSocket here). It answers
 * the app's 5-byte A5 frames, from their source address, with the A6 frames the app's ReceiveTask
 * reads: each heartbeat gets the status (state 3 live, 4 menu, 5 playing, 6 paused, and the flag
 * byte); the keys change the state, the feature commands flip their flag bits, the clock frames
 * set its clock, and format, delete and version answer with their menu sub-states. Only a phone
 * on the device's hotspot reaches it (setLinked: the Wi-Fi link, which tests set as they set the
 * phone's Wi-Fi); such a phone is connected from its first heartbeat until its closing heartbeat. The device is also the source of
 * the video: it draws plain JPEG frames itself (the road ahead when live, the card's current file
 * in playback) and sends them, 15 a second, one datagram each, to each connected phone's address
 * at UDP port camera.video.port, where the native layer stand-in (ShadowICameraOperation) takes
 * them.
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

public final class CameraDevice {

    /** Flag bits of the status byte. */
    public static final int DAY = 0x01, FOG = 0x02, GLARE = 0x04, RECORDING = 0x08, NO_CARD = 0x10,
            WARNING = 0x80;
    public static final int LIVE = 3, MENU = 4, PLAYING = 5, PAUSED = 6;

    public static final int VIDEO_PORT = Integer.getInteger("camera.video.port", 52101);
    private static final int FILE_SECONDS = 60;

    private static CameraDevice instance;

    private final DatagramSocket control;
    private final DatagramSocket video;
    private final Set<SocketAddress> phones = new HashSet<>();
    private final List<String> commands = new ArrayList<>();

    private boolean linked = false;
    private int state = LIVE;
    private int stateBeforeMenu = LIVE;
    private int features = DAY;
    private boolean card = true;
    private int cardFiles = 3;
    private int currentFile = 0;
    private int frameInFile = 0;
    private int frames = 0;
    private final int version = 123;
    private final int[] clock = new int[6];

    /** Starts the device once per JVM and returns it, live, day, with a card of three recordings. */
    public static synchronized CameraDevice start() {
        if (instance == null) {
            try {
                instance = new CameraDevice();
            } catch (IOException e) {
                throw new IllegalStateException("camera stand-in did not start", e);
            }
        }
        return instance;
    }

    private CameraDevice() throws IOException {
        control = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 52100));
        video = new DatagramSocket();
        daemon(this::listen, "camera-control");
        daemon(this::stream, "camera-video");
    }

    private static void daemon(Runnable body, String name) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** Whether the phone is on the device's hotspot: off, no frame goes either way. */
    public synchronized void setLinked(boolean onHotspot) {
        linked = onHotspot;
    }

    /** Takes the card out or puts it back in. */
    public synchronized void setCard(boolean inserted) {
        card = inserted;
    }

    /** Back to live view with the factory settings and a card of three recordings, no phone linked. */
    public synchronized void reset() {
        linked = false;
        state = LIVE;
        features = DAY;
        card = true;
        cardFiles = 3;
        currentFile = 0;
        frameInFile = 0;
        commands.clear();
    }

    public synchronized int state() {
        return state;
    }

    public synchronized int flags() {
        int flags = features;
        if (!card) {
            flags |= NO_CARD;
        } else if (state == LIVE) {
            flags |= RECORDING;
        }
        return flags;
    }

    public synchronized int cardFiles() {
        return cardFiles;
    }

    /** The device's clock as the app last set it: yy-MM-dd HH:mm:ss. */
    public synchronized String clock() {
        return String.format("%02d-%02d-%02d %02d:%02d:%02d", clock[0], clock[1], clock[2], clock[3], clock[4],
                clock[5]);
    }

    /** The frames other than heartbeats that the phones sent, oldest first, as "a5 07 04 00". */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    private void listen() {
        byte[] buffer = new byte[16];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                control.receive(packet);
                if (packet.getLength() >= 4 && buffer[0] == (byte) 0xA5) {
                    receive(packet.getSocketAddress(), buffer[1] & 0xFF, buffer[2] & 0xFF, buffer[3] & 0xFF);
                }
            } catch (IOException e) {
                log("control: " + e);
            }
        }
    }

    private synchronized void receive(SocketAddress from, int type, int a, int b) throws IOException {
        if (!linked) {
            return;
        }
        if (type == 0x11) {
            if (b == 0) {
                phones.remove(from);
            } else {
                phones.add(from);
                status(from, state);
            }
            return;
        }
        commands.add(String.format("%02x %02x %02x %02x", 0xA5, type, a, b));
        if (type >= 0x01 && type <= 0x04) {
            key(from, type, a);
        } else if (type == 0x05 && (state == PLAYING || state == PAUSED)) {
            state = state == PLAYING ? PAUSED : PLAYING;
        } else if (type == 0x06) {
            stateBeforeMenu = state == MENU ? stateBeforeMenu : state;
            state = MENU;
        } else if (type == 0x07) {
            state = LIVE;
        } else if (type == 0x08 && card) {
            state = PLAYING;
        } else if (type == 0x0C) {
            menu(from, a);
        } else if (type == 0x0D || type == 0x0B) {
            feature(type, a);
        } else if (type >= 0x33 && type <= 0x35) {
            clock[(type - 0x33) * 2] = a;
            clock[(type - 0x33) * 2 + 1] = b;
        }
    }

    /** Direction keys: 1 up, 2 down, 3 left, 4 right; a = 1 press, 4 release. Left and right seek in playback. */
    private void key(SocketAddress from, int key, int a) throws IOException {
        if (a == 1 && (state == PLAYING || state == PAUSED)) {
            int step = 5 * 15;
            if (key == 3) {
                frameInFile = Math.max(0, frameInFile - step);
            } else if (key == 4) {
                frameInFile = Math.min(FILE_SECONDS * 15 - 1, frameInFile + step);
            }
        }
        send(from, 0x01, 0x01, 0x00);
    }

    /** Menu commands: 1 format the card, 2 delete the current file, 3 version, 5 leave the menu. */
    private void menu(SocketAddress from, int a) throws IOException {
        if (a == 1) {
            status(from, MENU | 0x10);
            status(from, MENU | (card ? 0x20 : 0x30));
            if (card) {
                cardFiles = 0;
                currentFile = 0;
            }
        } else if (a == 2) {
            status(from, MENU | 0x40);
            boolean deleted = card && cardFiles > 0;
            status(from, MENU | (deleted ? 0x50 : 0x60));
            if (deleted) {
                cardFiles--;
                currentFile = Math.min(currentFile, Math.max(0, cardFiles - 1));
                frameInFile = 0;
            }
        } else if (a == 3) {
            send(from, 0x11, MENU | 0x70, version);
        } else if (a == 5) {
            state = stateBeforeMenu;
        }
    }

    private void feature(int type, int a) {
        if (type == 0x0B && a == 0x01) {
            features ^= GLARE;
        } else if (a == 0x03) {
            features |= DAY;
        } else if (a == 0x04) {
            features &= ~DAY;
        } else if (a == 0x05) {
            features ^= FOG;
        } else if (a == 0x07) {
            features ^= WARNING;
        }
    }

    private void status(SocketAddress to, int stateByte) throws IOException {
        send(to, 0x11, stateByte, flags());
    }

    private void send(SocketAddress to, int type, int a, int b) throws IOException {
        byte[] frame = {(byte) 0xA6, (byte) type, (byte) a, (byte) b, 0};
        frame[4] = (byte) ((0xA6 + type + a + b) & 0xFF);
        control.send(new DatagramPacket(frame, frame.length, to));
    }

    private void stream() {
        while (true) {
            try {
                Thread.sleep(1000 / 15);
                byte[] jpeg;
                Set<InetAddress> to = new HashSet<>();
                synchronized (this) {
                    if (!linked || phones.isEmpty()) {
                        continue;
                    }
                    for (SocketAddress phone : phones) {
                        to.add(((InetSocketAddress) phone).getAddress());
                    }
                    jpeg = state == LIVE ? liveFrame() : playbackFrame();
                    frames++;
                }
                for (InetAddress address : to) {
                    video.send(new DatagramPacket(jpeg, jpeg.length, address, VIDEO_PORT));
                }
            } catch (IOException | InterruptedException e) {
                log("video: " + e);
            }
        }
    }

    /** The road ahead: sky and road, lighter by day, with lane marks moving towards the viewer. */
    private byte[] liveFrame() throws IOException {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        boolean day = (features & DAY) != 0;
        g.setColor(day ? new Color(0x90, 0xc8, 0xf0) : new Color(0x10, 0x20, 0x30));
        g.fillRect(0, 0, 640, 240);
        g.setColor(day ? Color.GRAY : Color.DARK_GRAY);
        g.fillRect(0, 240, 640, 240);
        g.setColor(Color.WHITE);
        for (int y = 240 + frames * 8 % 80; y < 480; y += 80) {
            g.fillRect(310, y, 20, 40);
        }
        g.dispose();
        return jpeg(image);
    }

    /** The card's current file: its number as blocks and a bar for the position in it. */
    private byte[] playbackFrame() throws IOException {
        if (state == PLAYING && ++frameInFile >= FILE_SECONDS * 15) {
            frameInFile = 0;
            currentFile = cardFiles == 0 ? 0 : (currentFile + 1) % cardFiles;
        }
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x30, 0x10, 0x10));
        g.fillRect(0, 0, 640, 480);
        g.setColor(Color.ORANGE);
        for (int i = 0; i <= currentFile && cardFiles > 0; i++) {
            g.fillRect(20 + i * 40, 20, 30, 30);
        }
        g.fillRect(20, 440, 600 * frameInFile / (FILE_SECONDS * 15), 16);
        g.dispose();
        return jpeg(image);
    }

    private static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static void log(String message) {
        System.out.println("[camera] " + message);
    }
}
