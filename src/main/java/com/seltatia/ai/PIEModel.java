/*
 * Owns a native model handle and frees it when close is called.
 */
package com.seltatia.ai;

public class PIEModel {
    final long modelHandle;

    PIEModel(long modelHandle) {
        this.modelHandle = modelHandle;
    }

    private native void release(long modelHandle);

    public void close() {
        release(modelHandle);
    }
}
