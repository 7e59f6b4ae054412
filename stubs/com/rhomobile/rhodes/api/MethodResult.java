// Stands in for the host framework (com.rhomobile.rhodes.api), which no registry serves.
package com.rhomobile.rhodes.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The result the host hands to each call. It keeps every report, so a call that reports more than
 * once (sensor readings, printers found) loses none, and lets the caller wait for them.
 */
public class MethodResult implements IMethodResult {
    private final List<Object> mValues = new ArrayList<>();
    private String mError;
    private Throwable mThrowable;
    private int mReports;
    private boolean mInteger;
    private boolean mBoolean;

    public synchronized void set(Object value) {
        mValues.add(value);
        report();
    }

    public synchronized void set(Throwable ex) {
        mThrowable = ex;
        mError = String.valueOf(ex);
        report();
    }

    public synchronized void setError(String message) {
        mError = message;
        report();
    }

    private void report() {
        mReports++;
        notifyAll();
    }

    public synchronized void forceIntegerType() {
        mInteger = true;
    }

    public synchronized void forceBooleanType() {
        mBoolean = true;
    }

    /** The last value set, as an Integer or Boolean when one of the force calls asked for it. */
    public synchronized Object getResult() {
        return mValues.isEmpty() ? null : convert(mValues.get(mValues.size() - 1));
    }

    public synchronized List<Object> getValues() {
        List<Object> values = new ArrayList<>();
        for (Object value : mValues) {
            values.add(convert(value));
        }
        return values;
    }

    private Object convert(Object value) {
        if (value instanceof String && mInteger) {
            return Integer.valueOf((String) value);
        }
        if (value instanceof String && mBoolean) {
            return Boolean.valueOf((String) value);
        }
        return value;
    }

    public synchronized String getError() {
        return mError;
    }

    public synchronized Throwable getThrowable() {
        return mThrowable;
    }

    /** Waits until at least count reports have come in; false when the time ran out first. */
    public synchronized boolean waitForReports(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (mReports < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }
}
