/*
 * Drives the three modules as the host would, so a reader can watch the results. Each call is
 * wrapped in a task or lambda that writes into a MethodResult, run on its own thread through call,
 * and its values or error are printed. The single test runs the PrintingEpson object calls first.
 * It then plays Robolectric's sensor manager to feed two sensors their readings, and last talks
 * over TCP to a StandInPrinter on the local address. The other test classes import call,
 * callMethod and pngFile from here.
 */
package com.mitetix.rhobrowserinventorydemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.rhomobile.rhodes.api.MethodResult;
import com.velmelia.printerzebra.IPrinterZebra;
import com.velmelia.printerzebra.IPrinterZebraSingleton;
import com.velmelia.printerzebra.PrinterZebraBase;
import com.velmelia.printerzebra.PrinterZebraFactorySingleton;
import com.velmelia.printerzebra.PrinterZebraSingletonBase;
import com.velmelia.printingepson.IPrintingEpson;
import com.velmelia.printingepson.IPrintingEpsonFactory;
import com.velmelia.printingepson.IPrintingEpsonSingleton;
import com.velmelia.printingepson.PrintingEpsonFactorySingleton;
import com.velmelia.sensor.ISensor;
import com.velmelia.sensor.ISensorFactory;
import com.velmelia.sensor.ISensorSingleton;
import com.velmelia.sensor.SensorBase;
import com.velmelia.sensor.SensorFactorySingleton;
import com.velmelia.sensor.SensorSingletonBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import printerstandin.StandInPrinter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part and no more: takes each module's factory as the Application registered it,
 * runs calls on a worker thread with a MethodResult, and prints what came back. Run it with the
 * README's example command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    /** Runs one call on a worker thread, as the host does, and waits for it to end. */
    public static MethodResult call(Function<MethodResult, Runnable> task) {
        // A fresh result for each call, so one call's values or error never mix into the next.
        MethodResult result = new MethodResult();
        // task builds the Runnable around this result, so the module writes into the very object
        // this method returns.
        Thread worker = new Thread(task.apply(result));
        worker.start();
        try {
            // Waits at most 30 seconds. If the worker is still running then, the result is
            // returned as it stands and the thread goes on alone, so a hung call shows up as a
            // missing value rather than a hung test.
            worker.join(30000);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than returning a half-filled result.
            throw new AssertionError(e);
        }
        return result;
    }

    /** Runs a call through a lambda where the module has no task of its own. */
    public static MethodResult callMethod(Consumer<MethodResult> method) {
        // Adapts a method that takes a MethodResult directly, such as singleton::getDefaultID, to
        // the Runnable form that call expects.
        return call(result -> () -> method.accept(result));
    }

    private static void print(String what, MethodResult result) {
        // The error wins over values: a result that carries both prints only the error.
        System.out.println(what + " -> " + (result.getError() != null ? "error: " + result.getError() : result.getValues()));
    }

    /** Plays the device: one reading of the given Android sensor type, at a time in milliseconds. */
    public static void sendReading(int androidType, long millis, float... values) {
        // getDefaultSensor finds only types added through addSensor, which is why sensor() adds
        // both types before it sends anything.
        Sensor sensor = sensorManager().getDefaultSensor(androidType);
        // SensorEvent timestamps are in nanoseconds, so 1050 ms becomes 1,050,000,000.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(millis * 1000000L).build();
        // Goes to each listener registered for that sensor, which is how a started sensor object
        // in the module sees the reading.
        shadowOf(sensorManager()).sendSensorEventToListeners(event, sensor);
    }

    /** Gives the device a sensor of the given Android type. */
    public static void addSensor(int androidType) {
        // The shadow manager then reports a sensor of this type as present on the device.
        shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(androidType));
    }

    private static SensorManager sensorManager() {
        // Looks the manager up again from the running Application on every call, so these helpers
        // need Robolectric's test runner.
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** A PNG file of the given pixels, row by row. */
    public static File pngFile(int width, int height, int... pixels) throws IOException {
        // A new temp file on each call, so two pictures in one test never overwrite each other.
        File file = File.createTempFile("picture", ".png");
        // pixels are ARGB ints, left to right and then top to bottom. createBitmap throws if fewer
        // than width times height are given. Callers run in GraphicsMode NATIVE so that the bitmap
        // has real pixels to encode.
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored and every pixel survives exactly;
            // the byte-exact image assertions depend on this.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The three parts run in this order inside one test, so they share one Application and the
     * factories it registered.
     */
    @Test
    public void run() throws Exception {
        printingEpson();
        sensor();
        printer();
    }

    private void printingEpson() {
        IPrintingEpsonFactory factory = PrintingEpsonFactorySingleton.getInstance();
        IPrintingEpsonSingleton singleton = factory.getApiSingleton();
        // The default ID is asked for first and then used to get the object, so the enumerate at
        // the end lists at least that ID.
        MethodResult defaultId = callMethod(singleton::getDefaultID);
        print("PrintingEpson default ID", defaultId);
        IPrintingEpson epson = factory.getApiObject((String) defaultId.getResult());
        print("joinStrings", callMethod(r -> epson.joinStrings("Hello, ", "world", r)));
        print("calcSumm", callMethod(r -> epson.calcSumm(2, 40, r)));
        print("getPlatformName", callMethod(epson::getPlatformName));
        // This set's own result is not printed; the get on the next line shows whether it took.
        callMethod(r -> epson.setSimpleStringProperty("inventory", r));
        print("simpleStringProperty", callMethod(epson::getSimpleStringProperty));
        print("enumerate", callMethod(singleton::enumerate));
    }

    private void sensor() {
        // Both types must exist before makeSensorByType asks for them and before sendReading looks
        // them up.
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_LIGHT);
        ISensorFactory factory = SensorFactorySingleton.getInstance();
        ISensorSingleton singleton = factory.getApiSingleton();
        // Sensor calls go through the module's own task classes, each of which runs the method
        // against singleton and writes into r.
        print("Sensor enumerate", call(r -> new SensorSingletonBase.enumerateTask(singleton, r)));
        for (String type : new String[] {ISensorSingleton.SENSOR_TYPE_ACCELEROMETER, ISensorSingleton.SENSOR_TYPE_AMBIENT_LIGHT}) {
            // The result of makeSensorByType is an ID, which the factory then resolves to the
            // sensor object.
            MethodResult made = call(r -> new SensorSingletonBase.makeSensorByTypeTask(singleton, type, r));
            print("makeSensorByType " + type, made);
            ISensor sensor = factory.getApiObject((String) made.getResult());
            // Sets a gap of 100 ms. Of the readings at 1000, 1050 and 1200 ms, the one at 1050 is
            // 50 ms after the kept one and is expected to be dropped. The one at 1200 is 200 ms
            // after it and is kept.
            call(r -> new SensorBase.setMinimumGapTask(sensor, 100, r));
            print("minimumGap", call(r -> new SensorBase.getMinimumGapTask(sensor, r)));
            // The start's result is not printed yet: the readings sent below are expected to land
            // in this same result, which is printed after them.
            MethodResult readings = call(r -> new SensorBase.startTask(sensor, r));
            print("status", call(r -> new SensorBase.getStatusTask(sensor, r)));
            // Maps the module's type name back to the Android constant, so the readings go to the
            // matching shadow sensor.
            int androidType = type.equals(ISensorSingleton.SENSOR_TYPE_ACCELEROMETER) ? Sensor.TYPE_ACCELEROMETER : Sensor.TYPE_LIGHT;
            sendReading(androidType, 1000, 0.5f, 0.25f, 9.8f);
            sendReading(androidType, 1050, 0.6f, 0.3f, 9.7f);
            sendReading(androidType, 1200, 0.7f, 0.35f, 9.6f);
            print("readings (the one 50 ms after the first dropped)", readings);
            print("readData", call(r -> new SensorBase.readDataTask(sensor, r)));
            // Stops the sensor before reading its properties; the stop result itself is not
            // printed.
            call(r -> new SensorBase.stopTask(sensor, r));
            print("all properties", call(r -> new SensorBase.getAllPropertiesTask(sensor, r)));
        }
    }

    private void printer() throws Exception {
        // The tests expect the name to come back as deviceName and the comma-separated languages
        // as enumerateSupportedControlLanguages.
        Map<String, String> settings = new HashMap<>();
        settings.put("device.friendly_name", "ShelfPrinter");
        settings.put("device.languages", "zpl,epl,line_print");
        // try-with-resources closes the StandInPrinter when the block ends, even if a call throws.
        try (StandInPrinter standIn = new StandInPrinter(0, settings)) {
            IPrinterZebraSingleton singleton = PrinterZebraFactorySingleton.getInstance().getApiSingleton();
            Map<String, Object> options = new HashMap<>();
            options.put("connectionType", "TCP");
            options.put("deviceAddress", "127.0.0.1");
            // The search is aimed at the port the StandInPrinter reports, on the local address.
            options.put("devicePort", standIn.getPort());
            options.put("timeout", 2000);
            MethodResult found = call(r -> new PrinterZebraSingletonBase.searchPrintersTask(singleton, options, r));
            print("searchPrinters", found);
            // Takes the first ID the search recorded. If the search found nothing, get(0) throws
            // and the test fails here.
            String id = (String) ((List<?>) call(r -> new PrinterZebraSingletonBase.enumerateTask(singleton, r)).getResult()).get(0);
            print("getPrinterByID", call(r -> new PrinterZebraSingletonBase.getPrinterByIDTask(singleton, id, r)));
            print("enumerateSupportedTypes", call(r -> new PrinterZebraSingletonBase.enumerateSupportedTypesTask(singleton, r)));
            IPrinterZebra printer = PrinterZebraFactorySingleton.getInstance().getApiObject(id);
            print("deviceName", call(r -> new PrinterZebraBase.getDeviceNameTask(printer, r)));
            print("devicePort", call(r -> new PrinterZebraBase.getDevicePortTask(printer, r)));
            print("connect", call(r -> new PrinterZebraBase.connectTask(printer, r)));
            print("isConnected", call(r -> new PrinterZebraBase.getIsConnectedTask(printer, r)));
            // Sets the condition on the printer side after connect and before requestState, so
            // isPaperOut is expected to read true.
            standIn.conditions.add("paperOut");
            print("requestState", call(r -> new PrinterZebraBase.requestStateTask(printer,
                    Arrays.asList("isReadyToPrint", "isPaperOut", "isHeadOpen"), r)));

            print("printRawString", call(r -> new PrinterZebraBase.printRawStringTask(printer, "^XA^FO20,20^FDShelf 7^FS^XZ", null, r)));
            File label = File.createTempFile("label", ".zpl");
            // The label file holds one command string, which is sent once as a printed file and
            // once as raw contents.
            Files.write(label.toPath(), "^XA^FO10,10^FDFrom a file^FS^XZ".getBytes());
            print("printFile", call(r -> new PrinterZebraBase.printFileTask(printer, label.getPath(), null, r)));
            print("sendFileContents", call(r -> new PrinterZebraBase.sendFileContentsTask(printer, label.getPath(), r)));
            int b = Color.BLACK;
            int w = Color.WHITE;
            // A 4 by 2 picture of alternating black and white, the second row the reverse of the
            // first.
            File picture = pngFile(4, 2, b, w, b, w, w, b, w, b);
            print("printImageFromFile", call(r -> new PrinterZebraBase.printImageFromFileTask(printer, picture.getPath(), 50, 60, null, r)));
            // Stores the picture as E:LOGO.GRF, which the GRF file-name listing below is then
            // expected to include.
            print("storeImage", call(r -> new PrinterZebraBase.storeImageTask(printer, "E:LOGO.GRF", picture.getPath(), 8, 0, r)));
            // Defines the E:SHELF.ZPL format on the printer. The two stored-format prints below
            // name it, so this call must come before them.
            print("store a format", call(r -> new PrinterZebraBase.printRawStringTask(printer,
                    "^XA^DFE:SHELF.ZPL^FS^FO10,10^FN1^FS^FO10,40^FN2^FS^XZ", null, r)));
            Map<String, String> fields = new HashMap<>();
            fields.put("1", "Shelf 7");
            fields.put("2", "Aisle 3");
            // Fills fields by number from a map here, and in list order with the next call.
            print("printStoredFormatWithHash", call(r -> new PrinterZebraBase.printStoredFormatWithHashTask(printer, "E:SHELF.ZPL", fields, r)));
            print("printStoredFormatWithArray", call(r -> new PrinterZebraBase.printStoredFormatWithArrayTask(printer,
                    "E:SHELF.ZPL", Arrays.asList("Shelf 8", "Aisle 4"), r)));
            print("retrieveFileNames", call(r -> new PrinterZebraBase.retrieveFileNamesTask(printer, r)));
            print("retrieveFileNamesWithExtensions GRF", call(r -> new PrinterZebraBase.retrieveFileNamesWithExtensionsTask(printer,
                    Arrays.asList("GRF"), r)));
            print("enumerateSupportedControlLanguages", call(r -> new PrinterZebraBase.enumerateSupportedControlLanguagesTask(printer, r)));
            // After disconnect, the next requestState is expected to come back as an error rather
            // than a state.
            print("disconnect", call(r -> new PrinterZebraBase.disconnectTask(printer, r)));
            print("requestState while disconnected", call(r -> new PrinterZebraBase.requestStateTask(printer, Arrays.asList("isPaperOut"), r)));
            // Shows what reached the printer side over the whole run and which stored file names
            // it kept.
            System.out.println("The stand-in printer printed: " + standIn.getPrinted());
            System.out.println("The stand-in printer stores: " + standIn.getStored().keySet());
        }
    }
}
