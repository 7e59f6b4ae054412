/*
 * Gives a printer API object a string property store keyed by its object ID, plus Runnable
 * wrappers for each printer call. The typed getters and setDevicePort all pass through getProperty
 * or setProperty. Those hand the work to the RhoApiPropertyBag built in the constructor, so every
 * answer arrives through the IMethodResult passed in, not as a return value. Each nested task
 * class stores an IPrinterZebra, the call's arguments and a result object when it is constructed.
 * When run, it makes one interface call and turns any Throwable into a value set on that same
 * result.
 */
package com.velmelia.printerzebra;

import com.rhomobile.rhodes.api.IMethodResult;
import com.rhomobile.rhodes.api.RhoApiPropertyBag;

import java.util.Map;

/**
 * Holds no printer logic of its own. Property reads and writes go to the bag, and printer
 * operations are reached only through the task classes below, which call IPrinterZebra rather than
 * this class.
 */
public class PrinterZebraBase extends com.rhomobile.rhodes.api.RhoApiObject
{

	public PrinterZebraBase(String apiObjectID)
	{
		super(apiObjectID);
		// The bag gets the same apiObjectID that was passed to the superclass. It must be created
		// here because every accessor below dereferences mPropertyBag and would throw
		// NullPointerException if it were null.
		mPropertyBag = new RhoApiPropertyBag(apiObjectID);
	}

	/**
	 * Set once in the constructor and never replaced. All property methods read and write this one
	 * bag.
	 */
	private RhoApiPropertyBag mPropertyBag;

	/**
	 * Returns the bag's map directly without going through an IMethodResult, so unlike the other
	 * accessors it answers synchronously to its caller.
	 */
	public Map<String, String> getPropertiesMap()
	{
		return mPropertyBag.getPropertiesMap();
	}

	//
	// ID  :   String  [Read Only]
	//
	/**
	 * Returns the ID object of the printer.
	 * Read only.
	 */
	public void getID(IMethodResult result)
	{
		// Like the other named getters, this only chooses the key string and calls this class's
		// getProperty. Overriding getProperty in a subclass therefore changes what every getter
		// reports.
		getProperty("ID", result);
	}
	//
	// deviceName  :   String  [Read Only]
	//
	/**
	 * The device name found during enumeration
	 * Read only.
	 */
	public void getDeviceName(IMethodResult result)
	{
		getProperty("deviceName", result);
	}
	//
	// printerType  :   String  [Read Only]
	//
	/**
	 * The printer type detected during enumeration
	 * Read only.
	 */
	public void getPrinterType(IMethodResult result)
	{
		getProperty("printerType", result);
	}
	//
	// deviceAddress  :   String  [Read Only]
	//
	/**
	 * The IP or MAC address of the printer detected during enumeration
	 * Read only.
	 */
	public void getDeviceAddress(IMethodResult result)
	{
		getProperty("deviceAddress", result);
	}
	//
	// devicePort  :   Integer  
	//
	/**
	 * The port number of the printer detected during enumeration
	 */
	public void getDevicePort(IMethodResult result)
	{
		// The integer type is set on the result before the bag is asked for the value. The result
		// is then already marked as integer-typed when the bag fills it.
		result.forceIntegerType();
		getProperty("devicePort", result);
	}
	/**
	 * The only setter among the named properties; the other names here have getters only.
	 */
	public void setDevicePort(int devicePort, IMethodResult result)
	{
		// The port is stored as text: String.valueOf(1234) gives "1234". Zero or negative ints are
		// converted the same way, since no range check happens here. The write goes through
		// setProperty, so an override of setProperty also sees it.
		setProperty("devicePort", String.valueOf(devicePort), result);
	}
	//
	// connectionType  :   String  [Read Only]
	//
	/**
	 * The device connection type detected during enumeration
	 * Read only.
	 */
	public void getConnectionType(IMethodResult result)
	{
		getProperty("connectionType", result);
	}
	//
	// isConnected  :   Boolean  [Read Only]
	//
	/**
	 * Indicates whether the printer is currently connected
	 * Read only.
	 */
	public void getIsConnected(IMethodResult result)
	{
		// Same ordering as getDevicePort: the boolean type is forced on the result before
		// getProperty fills it.
		result.forceBooleanType();
		getProperty("isConnected", result);
	}
	/**
	 * Gets the property value associated with the key  "propertyName".
	 * 
	 * @param	propertyName  [String]  Property name
	 * @param	result Method results object
	 */
	public void getProperty(String propertyName, IMethodResult result)
	{
		// Every named getter ends here, so this is the one place to intercept single-property
		// lookup. How an unknown name is answered is up to the bag.
		mPropertyBag.getProperty(propertyName, result);
	}
	/**
	 * Gets the properties values associated with the keys in the list "arrayofNames".
	 * 
	 * @param	arrayofNames  [Array]  An array of property names
	 * @param	result Method results object
	 */
	public void getProperties(java.util.List<String> arrayofNames, IMethodResult result)
	{
		// Passes the caller's list straight to the bag. The names are not checked against the
		// properties declared above, and an empty or null list is forwarded unchanged.
		mPropertyBag.getProperties(arrayofNames, result);
	}
	/**
	 * Gets all properties.
	 * 
	 * @param	result Method results object
	 */
	public void getAllProperties(IMethodResult result)
	{
		// Delegates entirely to the bag, with no filtering or typing applied in this class.
		mPropertyBag.getAllProperties(result);
	}
	/**
	 * Sets the property value associated with the key  "propertyName" to having the value "propertyValue".
	 * 
	 * @param	propertyName  [String]  Property name
	 * @param	propertyValue  [String]  Property value
	 * @param	result Method results object
	 */
	public void setProperty(String propertyName, String propertyValue, IMethodResult result)
	{
		// propertyName is not restricted to the declared properties, and the read-only labels
		// above are not checked here. The value is forwarded as given.
		mPropertyBag.setProperty(propertyName, propertyValue, result);
	}
	/**
	 * Sets the property values associated with the keys in the Map "propertyMap".
	 * 
	 * @param	propertyMap  [Map]  A Map whose keys are the property names and the Map's values are the values to set for each of the property names
	 * @param	result Method results object
	 */
	public void setProperties(Map<String,String> propertyMap, IMethodResult result)
	{
		// Hands the whole map to the bag in one call and does not loop through setProperty. An
		// override of setProperty therefore does not see writes made this way.
		mPropertyBag.setProperties(propertyMap, result);
	}
	/**
	 * Pattern shared by every task below: fields are set only in the constructor, and run calls
	 * the matching method on the IPrinterZebra it was given, not on this class. Whatever
	 * implementation sits behind that interface decides the outcome.
	 */
	public static class getIDTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getIDTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		/**
		 * Catching Throwable rather than Exception routes runtime exceptions and Errors into
		 * mResult. They do not escape the thread that runs the task, so the caller learns of a
		 * failure only through the result.
		 */
		public void run()
		{
			try 
			{
				mApiObject.getID(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				// Uses the same result object the successful call would have completed, so one
				// callback receives either the value or the failure.
				mResult.set(ex);
			}
		}
	}
	/**
	 * Takes no arguments beyond the target and result, the same shape as getIDTask.
	 */
	public static class getDeviceNameTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getDeviceNameTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.getDeviceName(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Same shape as getIDTask, forwarding to getPrinterType.
	 */
	public static class getPrinterTypeTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getPrinterTypeTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.getPrinterType(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Same shape as getIDTask, forwarding to getDeviceAddress.
	 */
	public static class getDeviceAddressTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getDeviceAddressTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.getDeviceAddress(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Any integer typing of the result is left to whichever getDevicePort the interface resolves
	 * to. This task passes mResult through untouched.
	 */
	public static class getDevicePortTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getDevicePortTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.getDevicePort(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class setDevicePortTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		/**
		 * A primitive copy taken at construction, so changes the caller makes later to its own
		 * variable do not affect the value written when run executes.
		 */
		private int devicePort;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public setDevicePortTask(IPrinterZebra obj, int devicePort, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.devicePort = devicePort;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.setDevicePort(devicePort, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Same shape as getIDTask, forwarding to getConnectionType.
	 */
	public static class getConnectionTypeTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getConnectionTypeTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.getConnectionType(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Forwards to getIsConnected; any boolean typing of the result happens in the target, not in
	 * this task.
	 */
	public static class getIsConnectedTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getIsConnectedTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.getIsConnected(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * A failed connection attempt that throws ends up in mResult, not as an exception from run.
	 */
	public static class connectTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public connectTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.connect(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class connectWithOptionsTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		/**
		 * Keeps the caller's map reference, not a copy. Entries changed between construction and
		 * run are what connectWithOptions receives.
		 */
		private Map<String,Object> options;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public connectWithOptionsTask(IPrinterZebra obj, Map<String,Object> options, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.options = options;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.connectWithOptions(options, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class requestStateTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		/**
		 * The list is passed through as given, null or empty included; the target decides what
		 * those mean.
		 */
		private java.util.List<String> listOfParameters;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public requestStateTask(IPrinterZebra obj, java.util.List<String> listOfParameters, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.listOfParameters = listOfParameters;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.requestState(listOfParameters, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Same shape as connectTask, forwarding to disconnect; failures are reported the same way.
	 */
	public static class disconnectTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public disconnectTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.disconnect(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * filePathOnDevice and options are forwarded unchanged. The task makes no check that the path
	 * exists or that options is non-null.
	 */
	public static class printFileTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private String filePathOnDevice;
		private Map<String,Object> options;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public printFileTask(IPrinterZebra obj, String filePathOnDevice, Map<String,Object> options, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.filePathOnDevice = filePathOnDevice;
			this.options = options;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.printFile(filePathOnDevice, options, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class printImageFromFileTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private String filePathOnDevice;
		/**
		 * x and y are captured as ints when the task is built. They are forwarded in the order
		 * path, x, y, options, matching the printImageFromFile call below.
		 */
		private int x;
		private int y;
		private Map<String,Object> options;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public printImageFromFileTask(IPrinterZebra obj, String filePathOnDevice, int x, int y, Map<String,Object> options, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.filePathOnDevice = filePathOnDevice;
			this.x = x;
			this.y = y;
			this.options = options;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.printImageFromFile(filePathOnDevice, x, y, options, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class printRawStringTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		/**
		 * The command string is forwarded exactly as stored, with no encoding, trimming or null
		 * check in the task.
		 */
		private String command;
		private Map<String,Object> options;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public printRawStringTask(IPrinterZebra obj, String command, Map<String,Object> options, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.command = command;
			this.options = options;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.printRawString(command, options, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Same shape as getIDTask, forwarding to enumerateSupportedControlLanguages.
	 */
	public static class enumerateSupportedControlLanguagesTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public enumerateSupportedControlLanguagesTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.enumerateSupportedControlLanguages(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Same shape as getIDTask. retrieveFileNamesWithExtensionsTask below is the variant that
	 * passes a filter list.
	 */
	public static class retrieveFileNamesTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public retrieveFileNamesTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.retrieveFileNames(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class retrieveFileNamesWithExtensionsTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		/**
		 * Held by reference like the other collection arguments, so the list's contents at run
		 * time are what the target sees.
		 */
		private java.util.List<String> extensions;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public retrieveFileNamesWithExtensionsTask(IPrinterZebra obj, java.util.List<String> extensions, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.extensions = extensions;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.retrieveFileNamesWithExtensions(extensions, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class sendFileContentsTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		/**
		 * path is forwarded unchanged to sendFileContents.
		 */
		private String path;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public sendFileContentsTask(IPrinterZebra obj, String path, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.path = path;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.sendFileContents(path, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class printStoredFormatWithHashTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private String formatPathOnPrinter;
		/**
		 * The hash and array variants differ only in how vars is typed: a Map<String,String> here,
		 * a List<String> in printStoredFormatWithArrayTask. Both pass formatPathOnPrinter first.
		 */
		private Map<String,String> vars;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public printStoredFormatWithHashTask(IPrinterZebra obj, String formatPathOnPrinter, Map<String,String> vars, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.formatPathOnPrinter = formatPathOnPrinter;
			this.vars = vars;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.printStoredFormatWithHash(formatPathOnPrinter, vars, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class printStoredFormatWithArrayTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private String formatPathOnPrinter;
		/**
		 * Ordered values rather than named ones; the map is held by reference, as with the other
		 * collection arguments.
		 */
		private java.util.List<String> vars;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public printStoredFormatWithArrayTask(IPrinterZebra obj, String formatPathOnPrinter, java.util.List<String> vars, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.formatPathOnPrinter = formatPathOnPrinter;
			this.vars = vars;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.printStoredFormatWithArray(formatPathOnPrinter, vars, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	public static class storeImageTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private String printerDriveAndFileName;
		private String imageFilePathOnDevice;
		private int width;
		private int height;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			/**
			 * Arguments are forwarded in constructor order: printer drive and file name, device
			 * image path, width, height. Swapped width and height values would not be detected in
			 * this task.
			 */
			public storeImageTask(IPrinterZebra obj, String printerDriveAndFileName, String imageFilePathOnDevice, int width, int height, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.printerDriveAndFileName = printerDriveAndFileName;
			this.imageFilePathOnDevice = imageFilePathOnDevice;
			this.width = width;
			this.height = height;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.storeImage(printerDriveAndFileName, imageFilePathOnDevice, width, height, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Calls getProperty on the interface, so a subclass override of getProperty runs here, not
	 * necessarily the bag lookup in this class.
	 */
	public static class getPropertyTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private String propertyName;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getPropertyTask(IPrinterZebra obj, String propertyName, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.propertyName = propertyName;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.getProperty(propertyName, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Forwards the name list to the interface's getProperties; in this base class that reaches the
	 * bag directly.
	 */
	public static class getPropertiesTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private java.util.List<String> arrayofNames;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getPropertiesTask(IPrinterZebra obj, java.util.List<String> arrayofNames, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.arrayofNames = arrayofNames;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.getProperties(arrayofNames, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Same shape as getIDTask, forwarding to getAllProperties.
	 */
	public static class getAllPropertiesTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public getAllPropertiesTask(IPrinterZebra obj, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.getAllProperties(mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Both strings are forwarded unchanged; converting non-string values, as setDevicePort does,
	 * is left to the caller.
	 */
	public static class setPropertyTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private String propertyName;
		private String propertyValue;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public setPropertyTask(IPrinterZebra obj, String propertyName, String propertyValue, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.propertyName = propertyName;
			this.propertyValue = propertyValue;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.setProperty(propertyName, propertyValue, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
	/**
	 * Runs the interface's setProperties. In this base class that path writes the whole map to the
	 * bag without calling setProperty per entry.
	 */
	public static class setPropertiesTask implements java.lang.Runnable {
		private IPrinterZebra mApiObject;
		private Map<String,String> propertyMap;
		private com.rhomobile.rhodes.api.IMethodResult mResult;
			public setPropertiesTask(IPrinterZebra obj, Map<String,String> propertyMap, com.rhomobile.rhodes.api.IMethodResult result)
		{ 
			mApiObject = obj;
			this.propertyMap = propertyMap;
			mResult = result;
		}

		public void run()
		{
			try 
			{
				mApiObject.setProperties(propertyMap, mResult);
			} 
			catch (java.lang.Throwable ex) 
			{
				mResult.set(ex);
			}
		}
	}
}
