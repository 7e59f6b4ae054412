/*
 * Process-wide static slot for the factory; getInstance returns null until setInstance has run,
 * and each later call replaces it.
 */
package com.velmelia.printingepson;

public class PrintingEpsonFactorySingleton
{
  private static IPrintingEpsonFactory mFactory;

  public static void setInstance(IPrintingEpsonFactory factory)
  {
    mFactory = factory;
  }
  public static IPrintingEpsonFactory getInstance()
  {
    return mFactory;
  }
}
