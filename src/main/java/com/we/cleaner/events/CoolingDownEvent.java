/*
 * Hands a single colour value along with the event.
 */
package com.we.cleaner.events;

public class CoolingDownEvent {

    public int color;

    public CoolingDownEvent(int color) {
        this.color = color;
    }
}
