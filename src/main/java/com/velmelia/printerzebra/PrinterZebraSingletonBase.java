/*
 * Groups the Runnable wrappers for module-level calls on IPrinterZebraSingleton, such as
 * enumeration, lookup by ID and printer search. They sit on top of a platform base class that
 * receives the factory. Each task stores its target, arguments and IMethodResult when built. When
 * run, it makes one singleton call and reports any Throwable through that result instead of
 * throwing.
 */
package com.velmelia.printerzebra;

import java.util.Map;

public abstract class PrinterZebraSingletonBase extends com.rhomobile.rhodes.api.RhoApiDefaultId<IPrinterZebra, IPrinterZebraFactory>
{
	/**
	 * The factory is only passed to the superclass; this class keeps no reference of its own.
	 */
	public PrinterZebraSingletonBase(IPrinterZebraFactory f)
	{
		super(f);
	}

/**
 * Failures from enumerate are caught as Throwable, so Errors as well as exceptions reach mResult
 * rather than the thread running the task.
 */
public static class enumerateTask implements java.lang.Runnable {
private IPrinterZebraSingleton mApiSingleton;
private com.rhomobile.rhodes.api.IMethodResult mResult;
public enumerateTask(IPrinterZebraSingleton obj, com.rhomobile.rhodes.api.IMethodResult result)
{ 
mApiSingleton = obj;
mResult = result;
}
public void run()
{
try 
{
mApiSingleton.enumerate(mResult);
} 
catch (java.lang.Throwable ex) 
{
mResult.set(ex);
}
}
}
/**
 * printerId is forwarded as given, null included. Whether an unknown ID is an error is decided by
 * the singleton implementation.
 */
public static class getPrinterByIDTask implements java.lang.Runnable {
private IPrinterZebraSingleton mApiSingleton;
private String printerId;
private com.rhomobile.rhodes.api.IMethodResult mResult;
public getPrinterByIDTask(IPrinterZebraSingleton obj, String printerId, com.rhomobile.rhodes.api.IMethodResult result)
{ 
mApiSingleton = obj;
this.printerId = printerId;
mResult = result;
}
public void run()
{
try 
{
mApiSingleton.getPrinterByID(printerId, mResult);
} 
catch (java.lang.Throwable ex) 
{
mResult.set(ex);
}
}
}
/**
 * Carries only the singleton and result; it forwards to stopSearch.
 */
public static class stopSearchTask implements java.lang.Runnable {
private IPrinterZebraSingleton mApiSingleton;
private com.rhomobile.rhodes.api.IMethodResult mResult;
public stopSearchTask(IPrinterZebraSingleton obj, com.rhomobile.rhodes.api.IMethodResult result)
{ 
mApiSingleton = obj;
mResult = result;
}
public void run()
{
try 
{
mApiSingleton.stopSearch(mResult);
} 
catch (java.lang.Throwable ex) 
{
mResult.set(ex);
}
}
}
/**
 * Holds the caller's options map by reference, so the map's contents at run time are what
 * searchPrinters receives.
 */
public static class searchPrintersTask implements java.lang.Runnable {
private IPrinterZebraSingleton mApiSingleton;
private Map<String,Object> options;
private com.rhomobile.rhodes.api.IMethodResult mResult;
public searchPrintersTask(IPrinterZebraSingleton obj, Map<String,Object> options, com.rhomobile.rhodes.api.IMethodResult result)
{ 
mApiSingleton = obj;
this.options = options;
mResult = result;
}
public void run()
{
try 
{
mApiSingleton.searchPrinters(options, mResult);
} 
catch (java.lang.Throwable ex) 
{
mResult.set(ex);
}
}
}
/**
 * Same shape as enumerateTask, forwarding to enumerateSupportedTypes.
 */
public static class enumerateSupportedTypesTask implements java.lang.Runnable {
private IPrinterZebraSingleton mApiSingleton;
private com.rhomobile.rhodes.api.IMethodResult mResult;
public enumerateSupportedTypesTask(IPrinterZebraSingleton obj, com.rhomobile.rhodes.api.IMethodResult result)
{ 
mApiSingleton = obj;
mResult = result;
}
public void run()
{
try 
{
mApiSingleton.enumerateSupportedTypes(mResult);
} 
catch (java.lang.Throwable ex) 
{
mResult.set(ex);
}
}
}

}
