/*
 * Drives one network printer over a single TCP socket kept in mSocket. connect and disconnect swap
 * that socket under the object's lock. Every other method that talks to the printer fetches the
 * socket through connection(), which throws an IOException while disconnected. The work that
 * touches the socket or files runs inside call, so any IOException, that one included, ends as an
 * error on the method's result. Printing sends command text built here, with images turned into
 * hex monochrome data by toGraphic, and queries parse the bytes read back after getVar or the host
 * status command.
 */
package com.velmelia.printerzebra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.rhomobile.rhodes.api.IMethodResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A printer found on the network, spoken to over TCP in ZPL and its get-variable commands.
 */
public class PrinterZebra extends PrinterZebraBase implements IPrinterZebra {
    public static final String CONNECTION_TYPE_TCP = "TCP";
    public static final String PRINTER_TYPE_ZEBRA = "ZEBRA";
    public static final String STATUS_OK = "ok";
    public static final int DEFAULT_PORT = 9100;
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("png", "jpg", "jpeg", "bmp", "gif");

    /**
     * null while disconnected; read and written only under this object's lock.
     */
    private Socket mSocket;

    /**
     * All properties are text: the port is a decimal string that connect parses back, and
     * isConnected stays "false" until connect succeeds.
     */
    public PrinterZebra(String id, String address, int port, String deviceName) {
        super(id);
        Map<String, String> properties = getPropertiesMap();
        properties.put("ID", id);
        properties.put("deviceName", deviceName);
        properties.put("printerType", PRINTER_TYPE_ZEBRA);
        properties.put("deviceAddress", address);
        properties.put("devicePort", String.valueOf(port));
        properties.put("connectionType", CONNECTION_TYPE_TCP);
        properties.put("isConnected", "false");
    }

    /** An int option given as a number or as text, or the default when it is absent. */
    static int intOption(Map<String, Object> options, String name, int defaultValue) {
        // A null map means no options. Both 3000 and "3000" give 3000, and other text throws
        // NumberFormatException.
        Object value = options == null ? null : options.get(name);
        return value == null ? defaultValue : Integer.parseInt(String.valueOf(value));
    }

    /** Sends a get-variable command and answers the quoted value the printer replies with. */
    static String getVar(Socket socket, String name) throws IOException {
        // The reply is read from the same socket, so the wait for it is bounded only by the read
        // timeout that connect or a search probe set.
        socket.getOutputStream().write(("! U1 getvar \"" + name + "\"\r\n").getBytes(StandardCharsets.ISO_8859_1));
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        int quotes = 0;
        // Bytes before the first quote are skipped and those up to the second are kept, so a reply
        // "LABEL1" yields LABEL1; anything after the second quote stays unread.
        while (quotes < 2) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("The printer closed the connection");
            } else if (b == '"') {
                quotes++;
            } else if (quotes == 1) {
                value.write(b);
            }
        }
        return value.toString(StandardCharsets.ISO_8859_1);
    }

    private interface PrinterCall {
        void run() throws IOException;
    }

    /** Runs a call, answering an error for what fails on the way, a missing connection included. */
    private void call(IMethodResult result, PrinterCall call) {
        try {
            call.run();
        } catch (IOException e) {
            result.setError(e.getMessage());
        }
    }

    /**
     * Throws SocketException, an IOException, so under call a missing connection becomes the
     * result's error.
     */
    private synchronized Socket connection() throws IOException {
        if (mSocket == null) {
            throw new SocketException("Printer " + getId() + " is not connected");
        }
        return mSocket;
    }

    private void send(byte[] data) throws IOException {
        connection().getOutputStream().write(data);
    }

    private void send(String command) throws IOException {
        send(command.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static File existingFile(String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException("No such file: " + path);
        }
        return file;
    }

    /**
     * decodeFile answers null for a file it cannot read as an image, and that is turned here into
     * an IOException.
     */
    private static Bitmap decode(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(existingFile(path).getPath());
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        return bitmap;
    }

    /**
     * The image as monochrome graphic data, "total,bytesPerRow,hex": each row padded to whole
     * bytes, a set bit for each dark pixel, most significant bit first.
     */
    static String toGraphic(Bitmap bitmap) {
        // A width of 10 gives (10+7)/8 = 2 bytes per row, with the last 6 bits of each row left
        // clear.
        int bytesPerRow = (bitmap.getWidth() + 7) / 8;
        StringBuilder hex = new StringBuilder();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            int[] row = new int[bytesPerRow];
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Weighted luminance in 0..255: pure red gives 255*299/1000 = 76, which is dark,
                // while white gives 255, which is light.
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) >= 128 && luminance < 128) {
                    // Pixel x sets bit x%8, counted from the left, of byte x/8: x = 9 sets 0x80>>1
                    // = 0x40 in byte 1.
                    row[x / 8] |= 0x80 >> (x % 8);
                }
            }
            for (int b : row) {
                hex.append(String.format("%02X", b));
            }
        }
        return bytesPerRow * bitmap.getHeight() + "," + bytesPerRow + "," + hex;
    }

    public void connect(IMethodResult result) {
        connectWithOptions(Collections.emptyMap(), result);
    }

    /** Options: timeout, in milliseconds, for opening the connection and for each answer. */
    public void connectWithOptions(Map<String, Object> options, IMethodResult result) {
        // The one timeout bounds opening the connection and, through setSoTimeout, each later read
        // such as getVar and requestState.
        int timeout = intOption(options, "timeout", PrinterZebraSingleton.DEFAULT_TIMEOUT);
        Map<String, String> properties = getPropertiesMap();
        call(result, () -> {
            // The new socket connects before any lock is taken, so a slow or failed connect leaves
            // the current connection in use.
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(properties.get("deviceAddress"),
                        Integer.parseInt(properties.get("devicePort"))), timeout);
                socket.setSoTimeout(timeout);
            } catch (IOException e) {
                socket.close();
                throw e;
            }
            Socket previous;
            // Only the swap happens under the lock. The old socket is closed after the lock is
            // released, so closing it does not hold up calls waiting in connection().
            synchronized (this) {
                previous = mSocket;
                mSocket = socket;
                properties.put("isConnected", "true");
            }
            if (previous != null) {
                previous.close();
            }
            result.set(STATUS_OK);
        });
    }

    public void disconnect(IMethodResult result) {
        call(result, () -> {
            Socket socket;
            // Clears under the lock and closes outside it; with nothing open it still answers ok.
            synchronized (this) {
                socket = mSocket;
                mSocket = null;
                getPropertiesMap().put("isConnected", "false");
            }
            if (socket != null) {
                socket.close();
            }
            result.set(STATUS_OK);
        });
    }

    /**
     * Asks for the host status (~HS), three framed strings, and answers each requested state
     * (isReadyToPrint, isPaperOut, isPaused, isReceiveBufferFull, isHeadCold, isHeadTooHot,
     * isHeadOpen, isRibbonOut) as a boolean.
     */
    public void requestState(List<String> listOfParameters, IMethodResult result) {
        call(result, () -> {
            // The reply is read as frames: byte 0x02 starts one, 0x03 ends it, and its text is
            // split on commas.
            send("~HS");
            InputStream in = connection().getInputStream();
            List<String[]> frames = new ArrayList<>();
            StringBuilder frame = new StringBuilder();
            // All three frames are read though only two are used, so the third is not left in the
            // stream for the next reply.
            while (frames.size() < 3) {
                int b = in.read();
                if (b < 0) {
                    throw new IOException("The printer closed the connection");
                } else if (b == 0x02) {
                    frame.setLength(0);
                } else if (b == 0x03) {
                    frames.add(frame.toString().split(","));
                } else {
                    frame.append((char) b);
                }
            }
            String[] first = frames.get(0);
            String[] second = frames.get(1);
            Map<String, Boolean> states = new LinkedHashMap<>();
            states.put("isPaperOut", "1".equals(first[1]));
            states.put("isPaused", "1".equals(first[2]));
            states.put("isReceiveBufferFull", "1".equals(first[5]));
            states.put("isHeadCold", "1".equals(first[10]));
            states.put("isHeadTooHot", "1".equals(first[11]));
            states.put("isHeadOpen", "1".equals(second[2]));
            states.put("isRibbonOut", "1".equals(second[3]));
            // Added last, so containsValue sees only the seven flags: the printer is ready only
            // when none of them is set.
            states.put("isReadyToPrint", !states.containsValue(true));
            Map<String, Object> answer = new LinkedHashMap<>();
            // Answers the requested names in the order asked; a name that is none of the eight
            // states maps to null.
            for (String name : listOfParameters) {
                answer.put(name, states.get(name));
            }
            result.set(answer);
        });
    }

    public void printRawString(String command, Map<String, Object> options, IMethodResult result) {
        call(result, () -> {
            send(command);
            result.set(STATUS_OK);
        });
    }

    public void sendFileContents(String path, IMethodResult result) {
        call(result, () -> {
            // The connection is checked first, so a disconnected printer is reported even when the
            // file is missing.
            connection();
            send(Files.readAllBytes(existingFile(path).toPath()));
            result.set(STATUS_OK);
        });
    }

    /** Sends a label file as it is; an image file is printed as an image at the top left. */
    public void printFile(String filePathOnDevice, Map<String, Object> options, IMethodResult result) {
        // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole path
        // is compared. "logo.PNG" prints as an image, while "label.zpl" is sent as it is.
        String extension = filePathOnDevice.substring(filePathOnDevice.lastIndexOf('.') + 1);
        if (IMAGE_EXTENSIONS.contains(extension.toLowerCase(Locale.ROOT))) {
            printImageFromFile(filePathOnDevice, 0, 0, options, result);
        } else {
            sendFileContents(filePathOnDevice, result);
        }
    }

    public void printImageFromFile(String filePathOnDevice, int x, int y, Map<String, Object> options, IMethodResult result) {
        call(result, () -> {
            connection();
            String graphic = toGraphic(decode(filePathOnDevice));
            // graphic is "total,bytesPerRow,hex" and the total is put in front of it again, so
            // ^GFA gets the byte count twice: "^GFA,6,6,2,..." for a 10 x 3 image.
            send("^XA^FO" + x + "," + y + "^GFA," + graphic.substring(0, graphic.indexOf(',')) + "," + graphic + "^FS^XZ");
            result.set(STATUS_OK);
        });
    }

    /** Stores the image as a graphic (~DG), scaled to width x height; a side of 0 or less keeps its size. */
    public void storeImage(String printerDriveAndFileName, String imageFilePathOnDevice, int width, int height, IMethodResult result) {
        call(result, () -> {
            connection();
            Bitmap bitmap = decode(imageFilePathOnDevice);
            bitmap = Bitmap.createScaledBitmap(bitmap, width > 0 ? width : bitmap.getWidth(),
                    height > 0 ? height : bitmap.getHeight(), true);
            send("~DG" + printerDriveAndFileName + "," + toGraphic(bitmap));
            result.set(STATUS_OK);
        });
    }

    /** Prints a stored format (^XF) with each numbered field (^FN) of the map filled in. */
    public void printStoredFormatWithHash(String formatPathOnPrinter, Map<String, String> vars, IMethodResult result) {
        // Path E:FMT.ZPL with {"1": "A"} gives ^XA^XFE:FMT.ZPL^FS^FN1^FDA^FS^XZ; fields follow the
        // map's iteration order.
        StringBuilder label = new StringBuilder("^XA^XF" + formatPathOnPrinter + "^FS");
        for (Map.Entry<String, String> field : vars.entrySet()) {
            label.append("^FN").append(field.getKey()).append("^FD").append(field.getValue()).append("^FS");
        }
        printRawString(label.append("^XZ").toString(), null, result);
    }

    /** Fills fields 1..n of the stored format from the list, in order. */
    public void printStoredFormatWithArray(String formatPathOnPrinter, List<String> vars, IMethodResult result) {
        // A LinkedHashMap keeps list order: ["A", "B"] becomes field 1 = A, then field 2 = B.
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < vars.size(); i++) {
            fields.put(String.valueOf(i + 1), vars.get(i));
        }
        printStoredFormatWithHash(formatPathOnPrinter, fields, result);
    }

    /** The names the printer's file directory lists, lines such as "* E:LOGO.GRF 1024". */
    private List<String> fileNames() throws IOException {
        List<String> names = new ArrayList<>();
        // Lines may end in \r\n or \n. Only a line whose first column is a lone "*" counts, and
        // its second column is taken as the name.
        for (String line : getVar(connection(), "file.dir").split("\r?\n")) {
            String[] columns = line.trim().split("\\s+");
            if (columns.length > 1 && columns[0].equals("*")) {
                names.add(columns[1]);
            }
        }
        return names;
    }

    public void retrieveFileNames(IMethodResult result) {
        call(result, () -> result.set(fileNames()));
    }

    public void retrieveFileNamesWithExtensions(List<String> extensions, IMethodResult result) {
        call(result, () -> {
            List<String> names = new ArrayList<>();
            for (String name : fileNames()) {
                // Matches case-insensitively on a dot plus the extension; break keeps a name from
                // being added twice when two extensions both match it.
                for (String extension : extensions) {
                    if (name.toUpperCase(Locale.ROOT).endsWith("." + extension.toUpperCase(Locale.ROOT))) {
                        names.add(name);
                        break;
                    }
                }
            }
            result.set(names);
        });
    }

    public void enumerateSupportedControlLanguages(IMethodResult result) {
        call(result, () -> result.set(Arrays.asList(getVar(connection(), "device.languages").trim().split("[,\\s]+"))));
    }
}
