package com.velmelia.printerzebra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrinterZebraFactory implements IPrinterZebraFactory {
    private final Map<String, PrinterZebra> mObjects = new LinkedHashMap<>();
    private final PrinterZebraSingleton mSingleton = new PrinterZebraSingleton(this);

    /** The printer found under this id, or null. */
    public synchronized IPrinterZebra getApiObject(String id) {
        return mObjects.get(id);
    }

    public IPrinterZebraSingleton getApiSingleton() {
        return mSingleton;
    }

    /** The printer object for a printer found at this address and port, made on first find. */
    synchronized IPrinterZebra makePrinter(String address, int port, String deviceName) {
        String id = address + ":" + port;
        PrinterZebra printer = mObjects.get(id);
        if (printer == null) {
            printer = new PrinterZebra(id, address, port, deviceName);
            mObjects.put(id, printer);
        }
        return printer;
    }

    synchronized List<String> getIds() {
        return new ArrayList<>(mObjects.keySet());
    }
}
