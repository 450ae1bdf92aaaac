package com.we.cleaner.models.memory;

import android.content.Context;

/**
 * What the boosts free.
 */
public class MemoryModel {

    public static final MemoryModel instance = new MemoryModel();

    /** Memory freed by the last boost, in KB. */
    public long lastFreedMemory;

    /** Nothing to set up: the boost screen records what it frees. */
    public void init(Context context) {
    }
}
