// Stands in for the host framework (com.rhomobile.rhodes.api), which no registry serves.
package com.rhomobile.rhodes.api;

/** What a call reports: a value, an error or a Throwable, once or more than once. */
public interface IMethodResult {
    void set(Object value);
    void set(Throwable ex);
    void setError(String message);
    void forceIntegerType();
    void forceBooleanType();
}
