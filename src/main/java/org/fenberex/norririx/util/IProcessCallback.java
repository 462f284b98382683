package org.fenberex.norririx.util;

/**
 * Takes a streamed download: startProcessing with a flag from the answer, then each chunk of data
 * with its length, then finishProcessing on every path.
 */
public abstract class IProcessCallback<T, C, S> extends ITypedCallback<S> {
    public abstract void startProcessing(S flag);

    public abstract void process(T data, C count);

    public abstract void finishProcessing();

    public abstract boolean isProcessedSuccessfully();
}
