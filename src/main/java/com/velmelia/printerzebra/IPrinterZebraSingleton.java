/*
 * Printer-wide calls not tied to one printer: listing and checking found printer ids, starting and
 * stopping a network search, and naming the supported printer types.
 */
package com.velmelia.printerzebra;

import com.rhomobile.rhodes.api.IMethodResult;
import com.rhomobile.rhodes.api.IRhoApiDefaultId;

import java.util.Map;

public interface IPrinterZebraSingleton extends IRhoApiDefaultId {
    void enumerate(IMethodResult result);
    void getPrinterByID(String printerId, IMethodResult result);
    void stopSearch(IMethodResult result);
    void searchPrinters(Map<String, Object> options, IMethodResult result);
    void enumerateSupportedTypes(IMethodResult result);
}
