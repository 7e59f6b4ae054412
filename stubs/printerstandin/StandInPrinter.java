// A plain stand-in printer, not a real one: a printer is a device this machine lacks.
package printerstandin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TCP server on the loopback address that answers the host status request (~HS) and
 * get-variable requests from its settings and state, keeps the graphics (~DG) and formats (^DF)
 * stored on it, and records every other label or command it receives as printed.
 */
public class StandInPrinter implements Closeable {
    /** Conditions the host status reports: paperOut, paused, bufferFull, headCold, headTooHot, headOpen, ribbonOut. */
    public final Set<String> conditions = ConcurrentHashMap.newKeySet();
    private final Map<String, String> mSettings;
    private final Map<String, String> mStored = new LinkedHashMap<>();
    private final List<String> mPrinted = new ArrayList<>();
    private final ServerSocket mServer;

    /** settings: the get-variable values, such as device.friendly_name and device.languages. */
    public StandInPrinter(int port, Map<String, String> settings) throws IOException {
        mSettings = settings;
        mServer = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = mServer.accept();
                    Thread serving = new Thread(() -> serve(client));
                    serving.setDaemon(true);
                    serving.start();
                }
            } catch (IOException closed) {
                // The stand-in was closed.
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    public synchronized List<String> getPrinted() {
        return new ArrayList<>(mPrinted);
    }

    /** The graphics and formats stored, by name. */
    public synchronized Map<String, String> getStored() {
        return new LinkedHashMap<>(mStored);
    }

    public void close() throws IOException {
        mServer.close();
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder pending = new StringBuilder();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                pending.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
                String reply;
                while ((reply = take(pending)) != null) {
                    out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        } catch (IOException dropped) {
            // The client went away.
        }
    }

    private static final Pattern GETVAR = Pattern.compile("^! U1 getvar \"([^\"]*)\"\r?\n");
    private static final Pattern GRAPHIC = Pattern.compile("^~DG([^,]+),(\\d+),(\\d+),");
    private static final Pattern FORMAT = Pattern.compile("\\^DF([^^]+)\\^FS");

    /** Handles the first whole command in pending and answers its reply ("" for none), or null when none is whole yet. */
    private synchronized String take(StringBuilder pending) {
        String text = pending.toString();
        Matcher getvar = GETVAR.matcher(text);
        Matcher graphic = GRAPHIC.matcher(text);
        int end;
        String reply = "";
        if (text.isEmpty()) {
            return null;
        } else if (text.startsWith("~HS")) {
            end = 3;
            reply = hostStatus();
        } else if (getvar.find()) {
            end = getvar.end();
            reply = "\"" + getVar(getvar.group(1)) + "\"";
        } else if (graphic.find()) {
            end = graphic.end() + 2 * Integer.parseInt(graphic.group(2));
            if (text.length() < end) {
                return null;
            }
            mStored.put(graphic.group(1), text.substring(graphic.start(1), end));
        } else if (text.startsWith("^XA")) {
            end = text.indexOf("^XZ");
            if (end < 0) {
                return null;
            }
            end += 3;
            String label = text.substring(0, end);
            Matcher format = FORMAT.matcher(label);
            if (format.find()) {
                mStored.put(format.group(1), label);
            } else {
                mPrinted.add(label);
            }
        } else if (text.startsWith("! U1 getvar") || text.startsWith("~DG")) {
            return null;
        } else {
            end = firstCommand(text);
            mPrinted.add(text.substring(0, end));
        }
        pending.delete(0, end);
        return reply;
    }

    /** Where the next command starts in text that begins with data, or its end. */
    private static int firstCommand(String text) {
        int end = text.length();
        for (String start : new String[] {"~", "!", "^XA"}) {
            int at = text.indexOf(start);
            if (at > 0 && at < end) {
                end = at;
            }
        }
        return end;
    }

    private String getVar(String name) {
        if (name.equals("file.dir")) {
            StringBuilder listing = new StringBuilder();
            for (Map.Entry<String, String> file : mStored.entrySet()) {
                listing.append("* ").append(file.getKey()).append(' ').append(file.getValue().length()).append("\r\n");
            }
            return listing.toString();
        }
        return mSettings.getOrDefault(name, "?");
    }

    private String flag(String condition) {
        return conditions.contains(condition) ? "1" : "0";
    }

    /** The three framed strings of the host status, each condition at its field. */
    private String hostStatus() {
        return "\u0002030," + flag("paperOut") + "," + flag("paused") + ",1245,000," + flag("bufferFull")
                + ",0,0,000,0," + flag("headCold") + "," + flag("headTooHot") + "\u0003\r\n"
                + "\u0002000,0," + flag("headOpen") + "," + flag("ribbonOut") + ",0,2,4,0,00000000,1,000\u0003\r\n"
                + "\u00021234,0\u0003\r\n";
    }
}
