/*
 * Holds one process-wide factory in a static field; getInstance returns it as is, null until
 * setInstance runs.
 */
package com.velmelia.printerzebra;

public class PrinterZebraFactorySingleton {

    private static IPrinterZebraFactory mFactory;

    public static void setInstance(IPrinterZebraFactory instance)
    {
        mFactory = instance;
    }

    public static IPrinterZebraFactory getInstance()
    {
        return mFactory;
    }

}
