/*
 * Checks the PrintingEpson module through the factory the Application registers, calling each
 * method directly with a MethodResult through HostExample.callMethod. It covers the plain calls,
 * and how the factory hands out one object per ID and lists IDs in the order they were first asked
 * for. It also covers how the typed string property and the generic property calls read and write
 * one shared value.
 */
package com.mitetix.rhobrowserinventorydemo;

import com.velmelia.printerzebra.PrinterZebraFactorySingleton;
import com.velmelia.printingepson.IPrintingEpson;
import com.velmelia.printingepson.IPrintingEpsonFactory;
import com.velmelia.printingepson.IPrintingEpsonSingleton;
import com.velmelia.printingepson.PrintingEpsonFactorySingleton;
import com.velmelia.sensor.SensorFactorySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.mitetix.rhobrowserinventorydemo.HostExample.callMethod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrintingEpsonTest {
    @Test
    public void theApplicationRegistersEveryModule() {
        // Nothing in this test sets the factories, so a non-null instance means each was
        // registered before the test body ran.
        assertNotNull(PrintingEpsonFactorySingleton.getInstance());
        assertNotNull(SensorFactorySingleton.getInstance());
        assertNotNull(PrinterZebraFactorySingleton.getInstance());
    }

    @Test
    public void joinsAddsAndNamesThePlatform() {
        // getApiObject makes an object for an ID it has not seen before, so e1 needs no search or
        // setup.
        IPrintingEpson epson = PrintingEpsonFactorySingleton.getInstance().getApiObject("e1");
        assertEquals("Hello, world", callMethod(r -> epson.joinStrings("Hello, ", "world", r)).getResult());
        // An integer, not a string or a double.
        assertEquals(42, callMethod(r -> epson.calcSumm(2, 40, r)).getResult());
        assertTrue(((String) callMethod(epson::getPlatformName).getResult()).startsWith("Android "));
    }

    @Test
    public void objectsTheDefaultObjectAndTheirStringProperty() {
        IPrintingEpsonFactory factory = PrintingEpsonFactorySingleton.getInstance();
        IPrintingEpsonSingleton singleton = factory.getApiSingleton();
        String defaultId = (String) callMethod(singleton::getDefaultID).getResult();
        IPrintingEpson first = factory.getApiObject(defaultId);
        // The same ID gives back the same object, so state set on it persists between lookups.
        assertSame(first, factory.getApiObject(defaultId));
        factory.getApiObject("second");
        // enumerate is expected to list IDs in the order the objects were first asked for.
        assertEquals(Arrays.asList(defaultId, "second"), callMethod(singleton::enumerate).getResult());

        callMethod(r -> first.setSimpleStringProperty("one", r));
        assertEquals("one", callMethod(first::getSimpleStringProperty).getResult());
        // The property belongs to each object: second never had it set, so it reads null.
        assertEquals(null, callMethod(factory.getApiObject("second")::getSimpleStringProperty).getResult());
    }

    @Test
    public void theGenericPropertyCallsShareTheStringProperty() {
        IPrintingEpson epson = PrintingEpsonFactorySingleton.getInstance().getApiObject("e1");
        Map<String, String> values = new LinkedHashMap<>();
        values.put(IPrintingEpsonSingleton.PROPERTY_SIMPLE_STRING_PROPERTY, "from the map");
        values.put("colour", "blue");
        // The entry under the typed property's name sets that property, and colour is kept as a
        // generic property.
        callMethod(r -> epson.setProperties(values, r));
        assertEquals("from the map", callMethod(epson::getSimpleStringProperty).getResult());
        callMethod(r -> epson.setSimpleStringProperty("typed", r));
        // getProperty by name reads what the typed setter wrote.
        assertEquals("typed", callMethod(r -> epson.getProperty("simpleStringProperty", r)).getResult());
        assertEquals(Collections.singletonMap("colour", "blue"),
                callMethod(r -> epson.getProperties(Collections.singletonList("colour"), r)).getResult());
        // Brings the map up to date for the comparison. Map equality ignores order, so the check
        // is that exactly these two entries exist.
        values.put(IPrintingEpsonSingleton.PROPERTY_SIMPLE_STRING_PROPERTY, "typed");
        assertEquals(values, callMethod(epson::getAllProperties).getResult());
    }
}
