/*
 * The calls a script can make on one printer: reading its descriptive properties, opening and
 * closing its connection, querying status and stored files, and sending labels, images and raw
 * commands.
 */
package com.velmelia.printerzebra;

import com.rhomobile.rhodes.api.IMethodResult;
import com.rhomobile.rhodes.api.IRhoApiObject;
import com.rhomobile.rhodes.api.IRhoApiPropertyBag;

import java.util.List;
import java.util.Map;

/**
 * One printer. Every call returns void and reports its outcome, or an error, through the
 * IMethodResult argument.
 */
public interface IPrinterZebra extends IRhoApiObject, IRhoApiPropertyBag {
    void getID(IMethodResult result);
    void getDeviceName(IMethodResult result);
    void getPrinterType(IMethodResult result);
    void getDeviceAddress(IMethodResult result);
    void getDevicePort(IMethodResult result);
    void setDevicePort(int devicePort, IMethodResult result);
    void getConnectionType(IMethodResult result);
    void getIsConnected(IMethodResult result);
    void connect(IMethodResult result);
    /**
     * In PrinterZebra the options map may carry a timeout in milliseconds, and connect is this
     * same call with no options.
     */
    void connectWithOptions(Map<String, Object> options, IMethodResult result);
    /**
     * Answers a map from each requested state name to a boolean.
     */
    void requestState(List<String> listOfParameters, IMethodResult result);
    void disconnect(IMethodResult result);
    void printFile(String filePathOnDevice, Map<String, Object> options, IMethodResult result);
    void printImageFromFile(String filePathOnDevice, int x, int y, Map<String, Object> options, IMethodResult result);
    void printRawString(String command, Map<String, Object> options, IMethodResult result);
    void enumerateSupportedControlLanguages(IMethodResult result);
    void retrieveFileNames(IMethodResult result);
    void retrieveFileNamesWithExtensions(List<String> extensions, IMethodResult result);
    void sendFileContents(String path, IMethodResult result);
    /**
     * The map's keys are field numbers of the stored format, and its values are the text for each
     * field.
     */
    void printStoredFormatWithHash(String formatPathOnPrinter, Map<String, String> vars, IMethodResult result);
    /**
     * The list's first entry fills field 1, the second fills field 2, and so on.
     */
    void printStoredFormatWithArray(String formatPathOnPrinter, List<String> vars, IMethodResult result);
    void storeImage(String printerDriveAndFileName, String imageFilePathOnDevice, int width, int height, IMethodResult result);
}
