/*
 * Runs printer discovery and the printer-wide queries over the factory's id map. A search opens
 * one probe socket to the given address and port and asks the device for its friendly name. If
 * that works and no stop came in, the factory makes or reuses the printer under id "address:port"
 * before done is reported. The probe socket and a stop flag are shared with stopSearch under this
 * object's lock.
 */
package com.velmelia.printerzebra;

import com.rhomobile.rhodes.api.IMethodResult;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds printers over TCP. A search probes only the address and port it is given, asks a printer
 * that answers for its name, and reports each printer found, then that the search is done.
 */
public class PrinterZebraSingleton extends PrinterZebraSingletonBase implements IPrinterZebraSingleton {
    public static final String SEARCH_STATUS_FOUND = "found";
    public static final String SEARCH_STATUS_DONE = "done";
    public static final int DEFAULT_TIMEOUT = 5000;

    /**
     * The socket of the probe in progress, or null; stopSearch closes it to cut a blocked connect
     * or read short.
     */
    private Socket mSearchSocket;
    private boolean mSearchStopped;

    public PrinterZebraSingleton(PrinterZebraFactory factory) {
        super(factory);
    }

    private PrinterZebraFactory factory() {
        return (PrinterZebraFactory) getFactory();
    }

    @Override
    protected String getInitialDefaultID() {
        // The first printer found, in finding order, or null when none has been found.
        List<String> ids = factory().getIds();
        return ids.isEmpty() ? null : ids.get(0);
    }

    public void enumerate(IMethodResult result) {
        result.set(factory().getIds());
    }

    public void getPrinterByID(String printerId, IMethodResult result) {
        if (factory().getApiObject(printerId) == null) {
            result.setError("Unknown printer ID: " + printerId);
        } else {
            result.set(printerId);
        }
    }

    public void stopSearch(IMethodResult result) {
        Socket socket;
        synchronized (this) {
            mSearchStopped = true;
            socket = mSearchSocket;
        }
        if (socket != null) {
            try {
                // Closing makes the probe's pending connect or read throw, which the search treats
                // as nothing found.
                socket.close();
            } catch (IOException ignored) {
                // Closing only ends the probe; the search reports that it is done.
            }
        }
    }

    public void searchPrinters(Map<String, Object> options, IMethodResult result) {
        // A missing connectionType means TCP; any other value is rejected before a socket is made.
        Object connectionType = options.getOrDefault("connectionType", PrinterZebra.CONNECTION_TYPE_TCP);
        String address = (String) options.get("deviceAddress");
        if (!PrinterZebra.CONNECTION_TYPE_TCP.equals(connectionType)) {
            result.setError("Unsupported connection type: " + connectionType);
            return;
        }
        if (address == null) {
            result.setError("searchPrinters needs a deviceAddress");
            return;
        }
        int port = PrinterZebra.intOption(options, "devicePort", PrinterZebra.DEFAULT_PORT);
        int timeout = PrinterZebra.intOption(options, "timeout", DEFAULT_TIMEOUT);
        Socket socket = new Socket();
        synchronized (this) {
            // A stop that came before this search began is cleared here.
            mSearchStopped = false;
            mSearchSocket = socket;
        }
        String name = null;
        try (Socket probe = socket) {
            probe.connect(new InetSocketAddress(address, port), timeout);
            probe.setSoTimeout(timeout);
            name = PrinterZebra.getVar(probe, "device.friendly_name");
        } catch (IOException nothingAnswered) {
            // No printer at that address and port, or the search was stopped.
        }
        synchronized (this) {
            mSearchSocket = null;
            // A name read after a stop is discarded, so a stopped search reports only done.
            if (name != null && !mSearchStopped) {
                Map<String, Object> found = new LinkedHashMap<>();
                found.put("status", SEARCH_STATUS_FOUND);
                found.put("printerID", factory().makePrinter(address, port, name).getId());
                result.set(found);
            }
        }
        // Every search that gets past the checks ends with this done status, after any found
        // status.
        result.set(Collections.singletonMap("status", SEARCH_STATUS_DONE));
    }

    public void enumerateSupportedTypes(IMethodResult result) {
        result.set(Collections.singletonList(PrinterZebra.PRINTER_TYPE_ZEBRA));
    }
}
