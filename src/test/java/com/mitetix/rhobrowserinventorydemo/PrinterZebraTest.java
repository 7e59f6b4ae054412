/*
 * Checks the printer module end to end against a StandInPrinter that is opened fresh before each
 * test and closed after it, reached over TCP on the local address. Each test first searches, which
 * records the printer under the ID address:port, then resolves that ID through the factory and
 * connects. It calls the module through its task classes by way of HostExample.call. Assertions
 * read either the MethodResult or what the StandInPrinter recorded. The StandInPrinter fills its
 * record on its own thread, so those reads go through waitForPrinted or waitUntil. Error cases
 * check the exact message text.
 */
package com.mitetix.rhobrowserinventorydemo;

import android.graphics.Color;

import com.rhomobile.rhodes.api.MethodResult;
import com.velmelia.printerzebra.IPrinterZebra;
import com.velmelia.printerzebra.IPrinterZebraSingleton;
import com.velmelia.printerzebra.PrinterZebraBase;
import com.velmelia.printerzebra.PrinterZebraFactorySingleton;
import com.velmelia.printerzebra.PrinterZebraSingletonBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import printerstandin.StandInPrinter;

import static com.mitetix.rhobrowserinventorydemo.HostExample.call;
import static com.mitetix.rhobrowserinventorydemo.HostExample.pngFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrinterZebraTest {
    private StandInPrinter standIn;
    /**
     * Taken from the factory the Application registered; searches, enumerate and ID lookups all go
     * through it.
     */
    private IPrinterZebraSingleton singleton;

    @Before
    public void startTheStandInPrinter() throws Exception {
        // The name and languages set here are what the property and language tests expect back.
        Map<String, String> settings = new HashMap<>();
        settings.put("device.friendly_name", "Dock 2");
        settings.put("device.languages", "zpl,line_print");
        standIn = new StandInPrinter(0, settings);
        singleton = PrinterZebraFactorySingleton.getInstance().getApiSingleton();
    }

    @After
    public void stopTheStandInPrinter() throws Exception {
        // Runs after every test, failed ones included, so the printer side's port is released.
        standIn.close();
    }

    /**
     * Builds the same TCP option map the host would. Port and timeout vary so that tests can aim
     * at a port where nothing answers, or start a long search and stop it.
     */
    private MethodResult search(int port, int timeout) {
        Map<String, Object> options = new HashMap<>();
        options.put("connectionType", "TCP");
        options.put("deviceAddress", "127.0.0.1");
        options.put("devicePort", port);
        options.put("timeout", timeout);
        return call(r -> new PrinterZebraSingletonBase.searchPrintersTask(singleton, options, r));
    }

    private IPrinterZebra connectedPrinter() {
        search(standIn.getPort(), 2000);
        // The printer ID is the address and port joined by a colon, as the search test asserts.
        IPrinterZebra printer = PrinterZebraFactorySingleton.getInstance().getApiObject("127.0.0.1:" + standIn.getPort());
        // Fails right here if connect does not answer ok, so later assertions always start from a
        // connected printer.
        assertEquals("ok", call(r -> new PrinterZebraBase.connectTask(printer, r)).getResult());
        return printer;
    }

    private static Map<String, Object> status(String status) {
        // A one-entry map, compared by equality with the reports a search gives.
        return Collections.singletonMap("status", status);
    }

    @Test
    public void searchesListsFindsAndNamesTheSupportedTypes() {
        String id = "127.0.0.1:" + standIn.getPort();
        Map<String, Object> found = new LinkedHashMap<>();
        found.put("status", "found");
        found.put("printerID", id);
        // A search reports each printer it finds and then a done status, as the values of one
        // result.
        assertEquals(Arrays.asList(found, status("done")), search(standIn.getPort(), 2000).getValues());
        assertEquals(Collections.singletonList(id), call(r -> new PrinterZebraSingletonBase.enumerateTask(singleton, r)).getResult());
        assertEquals(id, call(r -> new PrinterZebraSingletonBase.getPrinterByIDTask(singleton, id, r)).getResult());
        // With exactly one printer found, the default ID is expected to be that printer's.
        assertEquals(id, HostExample.callMethod(singleton::getDefaultID).getResult());
        assertEquals(Collections.singletonList("ZEBRA"), call(r -> new PrinterZebraSingletonBase.enumerateSupportedTypesTask(singleton, r)).getResult());
        IPrinterZebra printer = PrinterZebraFactorySingleton.getInstance().getApiObject(id);
        assertEquals("ZEBRA", call(r -> new PrinterZebraBase.getPrinterTypeTask(printer, r)).getResult());
    }

    @Test
    public void stopSearchEndsARunningSearch() throws Exception {
        // A listening socket the test never reads from or writes to, so a search aimed at it gets
        // no answer.
        try (ServerSocket silent = new ServerSocket(0)) {
            MethodResult result = new MethodResult();
            // The search runs on its own thread with a 20000 ms timeout, and its values are copied
            // into result once it returns.
            Thread search = new Thread(() -> result.set(search(silent.getLocalPort(), 20000).getValues()));
            search.start();
            // Lets the search get under way before stopSearch is called.
            Thread.sleep(300);
            call(r -> new PrinterZebraSingletonBase.stopSearchTask(singleton, r));
            // Expects the search to end within 5 seconds, far short of its 20000 ms timeout, and
            // to report only done.
            assertTrue(result.waitForReports(1, 5000));
            assertEquals(Collections.singletonList(status("done")), result.getResult());
        }
    }

    @Test
    public void aSearchWhereNothingAnswersFindsNothing() throws Exception {
        int port;
        // Opens and closes a socket only to learn a port that was free a moment ago, so nothing is
        // listening there when the search runs.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        assertEquals(Collections.singletonList(status("done")), search(port, 1000).getValues());
        // Finding nothing also means enumerate has nothing to list.
        assertEquals(Collections.emptyList(), call(r -> new PrinterZebraSingletonBase.enumerateTask(singleton, r)).getResult());
    }

    @Test
    public void aSearchNeedsATcpAddress() {
        Map<String, Object> bluetooth = Collections.singletonMap("connectionType", "BLUETOOTH");
        // The BLUETOOTH map has no address either, yet the type error is the one reported, so the
        // type is checked before the address.
        assertEquals("Unsupported connection type: BLUETOOTH",
                call(r -> new PrinterZebraSingletonBase.searchPrintersTask(singleton, bluetooth, r)).getError());
        // An empty map gets past the type check to the address check, so a missing connection type
        // is not an error on its own.
        assertEquals("searchPrinters needs a deviceAddress",
                call(r -> new PrinterZebraSingletonBase.searchPrintersTask(singleton, new HashMap<>(), r)).getError());
    }

    @Test
    public void anUnknownPrinterIdAnswersAnError() {
        // An ID is known only once a search has found it; this one never was.
        assertEquals("Unknown printer ID: 10.0.0.9:9100",
                call(r -> new PrinterZebraSingletonBase.getPrinterByIDTask(singleton, "10.0.0.9:9100", r)).getError());
    }

    @Test
    public void connectsDisconnectsAndKeepsItsProperties() {
        IPrinterZebra printer = connectedPrinter();
        // A boolean and an integer, though the bag keeps text.
        assertEquals(true, call(r -> new PrinterZebraBase.getIsConnectedTask(printer, r)).getResult());
        assertEquals(standIn.getPort(), call(r -> new PrinterZebraBase.getDevicePortTask(printer, r)).getResult());
        assertEquals("Dock 2", call(r -> new PrinterZebraBase.getDeviceNameTask(printer, r)).getResult());
        assertEquals("127.0.0.1", call(r -> new PrinterZebraBase.getDeviceAddressTask(printer, r)).getResult());
        assertEquals("TCP", call(r -> new PrinterZebraBase.getConnectionTypeTask(printer, r)).getResult());
        // getID answers the same ID the object was created with.
        assertEquals(printer.getId(), call(r -> new PrinterZebraBase.getIDTask(printer, r)).getResult());
        call(r -> new PrinterZebraBase.disconnectTask(printer, r));
        assertEquals(false, call(r -> new PrinterZebraBase.getIsConnectedTask(printer, r)).getResult());

        // connectWithOptions with only a timeout reuses the address and port the printer already
        // has.
        Map<String, Object> options = Collections.singletonMap("timeout", 1000);
        assertEquals("ok", call(r -> new PrinterZebraBase.connectWithOptionsTask(printer, options, r)).getResult());
        call(r -> new PrinterZebraBase.disconnectTask(printer, r));
        // Moves the port to one above the printer's, where nothing is expected to listen, so the
        // next connect fails.
        call(r -> new PrinterZebraBase.setDevicePortTask(printer, standIn.getPort() + 1, r));
        assertTrue(call(r -> new PrinterZebraBase.connectTask(printer, r)).getError() != null);
        // A failed connect leaves the printer disconnected.
        assertEquals(false, call(r -> new PrinterZebraBase.getIsConnectedTask(printer, r)).getResult());
    }

    @Test
    public void connectingAgainClosesTheEarlierConnection() throws Exception {
        // The search is needed only so the ID resolves. The printer's port is then pointed at a
        // socket this test controls.
        search(standIn.getPort(), 2000);
        IPrinterZebra printer = PrinterZebraFactorySingleton.getInstance().getApiObject("127.0.0.1:" + standIn.getPort());
        try (ServerSocket printerPort = new ServerSocket(0)) {
            call(r -> new PrinterZebraBase.setDevicePortTask(printer, printerPort.getLocalPort(), r));
            // This connect completes before accept is called, because the server socket queues it.
            call(r -> new PrinterZebraBase.connectTask(printer, r));
            try (Socket earlier = printerPort.accept()) {
                // The second connect also queues on printerPort and answers ok.
                assertEquals("ok", call(r -> new PrinterZebraBase.connectTask(printer, r)).getResult());
                // A 2000 ms read timeout makes the read throw rather than hang if the earlier
                // connection were still open.
                earlier.setSoTimeout(2000);
                // A read of -1 means the module closed its first socket when it connected again.
                assertEquals(-1, earlier.getInputStream().read());
            }
        }
    }

    @Test
    public void asksThePrintersState() {
        IPrinterZebra printer = connectedPrinter();
        // The eight state names, in the order the result is compared by position below.
        List<String> names = Arrays.asList("isReadyToPrint", "isPaperOut", "isHeadOpen", "isPaused", "isRibbonOut",
                "isHeadTooHot", "isHeadCold", "isReceiveBufferFull");
        Map<String, Object> ready = new LinkedHashMap<>();
        for (String name : names) {
            // With no conditions set, only isReadyToPrint is true.
            ready.put(name, name.equals("isReadyToPrint"));
        }
        assertEquals(ready, call(r -> new PrinterZebraBase.requestStateTask(printer, names, r)).getResult());
        // The three conditions set on the printer side turn three names true and readiness false.
        standIn.conditions.addAll(Arrays.asList("headOpen", "paused", "headTooHot"));
        Map<?, ?> state = (Map<?, ?>) call(r -> new PrinterZebraBase.requestStateTask(printer, names, r)).getResult();
        // Compares values by position, so the result map must keep the requested order. Expected:
        // ready false, paper out false, head open true, paused true, ribbon out false, head too
        // hot true, head cold false, buffer full false.
        assertEquals(Arrays.asList(false, false, true, true, false, true, false, false), Arrays.asList(state.values().toArray()));
    }

    @Test
    public void callsWhileDisconnectedAnswerAnError() throws Exception {
        IPrinterZebra printer = connectedPrinter();
        call(r -> new PrinterZebraBase.disconnectTask(printer, r));
        // The message names the printer's ID and is the same for every call that needs a
        // connection.
        String error = "Printer " + printer.getId() + " is not connected";
        assertEquals(error, call(r -> new PrinterZebraBase.requestStateTask(printer, Arrays.asList("isPaperOut"), r)).getError());
        assertEquals(error, call(r -> new PrinterZebraBase.printRawStringTask(printer, "^XA^XZ", null, r)).getError());
        // The file exists, so the error can only come from the connection check and not from a
        // missing file.
        File label = File.createTempFile("label", ".zpl");
        assertEquals(error, call(r -> new PrinterZebraBase.sendFileContentsTask(printer, label.getPath(), r)).getError());
        assertEquals(error, call(r -> new PrinterZebraBase.retrieveFileNamesTask(printer, r)).getError());
        // None of the refused calls reached the printer side.
        assertTrue(standIn.getPrinted().isEmpty());
    }

    @Test
    public void printsARawCommandAFileAndAFilesContents() throws Exception {
        IPrinterZebra printer = connectedPrinter();
        // The assertion below joins all recorded pieces, so it checks the bytes and their order,
        // not how the pieces were split.
        call(r -> new PrinterZebraBase.printRawStringTask(printer, "^XA^FDraw^FS^XZ", null, r));
        File label = File.createTempFile("label", ".zpl");
        // The file ends in CRLF, and the expected text keeps it for both printFile and
        // sendFileContents.
        Files.write(label.toPath(), "^XA^FDfile^FS^XZ\r\n".getBytes());
        assertEquals("ok", call(r -> new PrinterZebraBase.printFileTask(printer, label.getPath(), null, r)).getResult());
        call(r -> new PrinterZebraBase.sendFileContentsTask(printer, label.getPath(), r));
        call(r -> new PrinterZebraBase.getIDTask(printer, r));
        // Waits for at least five recorded pieces, then expects the raw string first and the
        // file's text twice.
        assertEquals("^XA^FDraw^FS^XZ^XA^FDfile^FS^XZ\r\n^XA^FDfile^FS^XZ\r\n", String.join("", waitForPrinted(5)));
        // While connected, a path that does not exist answers No such file followed by that path.
        assertEquals("No such file: /no/such.zpl",
                call(r -> new PrinterZebraBase.sendFileContentsTask(printer, "/no/such.zpl", r)).getError());
    }

    /** The stand-in reads on its own thread: waits until it has recorded count pieces. */
    private List<String> waitForPrinted(int count) throws InterruptedException {
        // Gives up after 100 tries of 20 ms, about 2 seconds, without failing; the assertion that
        // follows then fails on whatever was recorded.
        waitUntil(() -> standIn.getPrinted().size() >= count);
        return standIn.getPrinted();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each sleep, so one that is already true returns at once.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printsAnImageAtAPositionAsAMonochromeGraphic() throws Exception {
        IPrinterZebra printer = connectedPrinter();
        int b = Color.BLACK;
        int w = Color.WHITE;
        int grey = Color.rgb(200, 200, 200);
        // Nine pixels a row: the ninth needs a second byte; light grey and transparent stay blank.
        File picture = pngFile(9, 2, b, w, b, w, w, w, w, w, b, grey, Color.TRANSPARENT, w, w, w, w, w, w, b);
        // Printed at 30,40 as given. The expected hex is the two rows packed one bit per pixel
        // with black set: the first row gives A0 and then 80 for its ninth pixel, the second gives
        // 00 and then 80.
        assertEquals("ok", call(r -> new PrinterZebraBase.printImageFromFileTask(printer, picture.getPath(), 30, 40, null, r)).getResult());
        // printFile given the PNG is expected to print the same graphic at 0,0.
        call(r -> new PrinterZebraBase.printFileTask(printer, picture.getPath(), null, r));
        assertEquals(Arrays.asList("^XA^FO30,40^GFA,4,4,2,A0800080^FS^XZ", "^XA^FO0,0^GFA,4,4,2,A0800080^FS^XZ"), waitForPrinted(2));
        // An empty temp file named .png, so the check is on the content and not on the name.
        File text = File.createTempFile("picture", ".png");
        assertEquals("Not an image: " + text.getPath(),
                call(r -> new PrinterZebraBase.printImageFromFileTask(printer, text.getPath(), 0, 0, null, r)).getError());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storesAnImageScaledOrAtItsOwnSize() throws Exception {
        IPrinterZebra printer = connectedPrinter();
        File picture = pngFile(2, 1, Color.BLACK, Color.WHITE);
        // With 0 and -1 the picture keeps its own 2 by 1 size: one byte, black then white, giving
        // 80.
        call(r -> new PrinterZebraBase.storeImageTask(printer, "E:OWN.GRF", picture.getPath(), 0, -1, r));
        // With 16, the two pixels stretch to eight each: FF for the black half and 00 for the
        // white, one row of two bytes.
        call(r -> new PrinterZebraBase.storeImageTask(printer, "E:WIDE.GRF", picture.getPath(), 16, 0, r));
        // The printer side records stored files on its own thread, so this waits until both names
        // are there.
        waitUntil(() -> standIn.getStored().size() >= 2);
        Map<String, String> stored = standIn.getStored();
        assertEquals("E:OWN.GRF,1,1,80", stored.get("E:OWN.GRF"));
        assertEquals("E:WIDE.GRF,2,2,FF00", stored.get("E:WIDE.GRF"));
        assertEquals("No such file: /no/such.png",
                call(r -> new PrinterZebraBase.storeImageTask(printer, "E:X.GRF", "/no/such.png", 0, 0, r)).getError());
    }

    @Test
    public void printsAStoredFormatFilledFromAMapOrAList() throws Exception {
        IPrinterZebra printer = connectedPrinter();
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("2", "Aisle 3");
        fields.put("1", "Shelf 7");
        // The expected output keeps the map's insertion order, FN2 before FN1, which is why a
        // LinkedHashMap is used.
        call(r -> new PrinterZebraBase.printStoredFormatWithHashTask(printer, "E:SHELF.ZPL", fields, r));
        // List items are numbered from 1 in order: A fills FN1, B fills FN2 and C fills FN3.
        call(r -> new PrinterZebraBase.printStoredFormatWithArrayTask(printer, "E:SHELF.ZPL", Arrays.asList("A", "B", "C"), r));
        assertEquals(Arrays.asList("^XA^XFE:SHELF.ZPL^FS^FN2^FDAisle 3^FS^FN1^FDShelf 7^FS^XZ",
                "^XA^XFE:SHELF.ZPL^FS^FN1^FDA^FS^FN2^FDB^FS^FN3^FDC^FS^XZ"), waitForPrinted(2));
    }

    @Test
    public void listsThePrintersFilesAndLanguages() {
        IPrinterZebra printer = connectedPrinter();
        // One raw string defines two formats and downloads one graphic, and the names are expected
        // back in the order they were sent.
        call(r -> new PrinterZebraBase.printRawStringTask(printer, "^XA^DFE:SHELF.ZPL^FS^FN1^XZ~DGR:LOGO.GRF,1,1,80^XA^DFE:BIN.zpl^FS^XZ", null, r));
        assertEquals(Arrays.asList("E:SHELF.ZPL", "R:LOGO.GRF", "E:BIN.zpl"), call(r -> new PrinterZebraBase.retrieveFileNamesTask(printer, r)).getResult());
        // Extensions match without regard to case: zpl finds both E:SHELF.ZPL and E:BIN.zpl, and
        // NRD matches nothing.
        assertEquals(Arrays.asList("E:SHELF.ZPL", "E:BIN.zpl"),
                call(r -> new PrinterZebraBase.retrieveFileNamesWithExtensionsTask(printer, Arrays.asList("zpl", "NRD"), r)).getResult());
        // The languages come from the device.languages setting, split at its commas.
        assertEquals(Arrays.asList("zpl", "line_print"), call(r -> new PrinterZebraBase.enumerateSupportedControlLanguagesTask(printer, r)).getResult());
    }
}
