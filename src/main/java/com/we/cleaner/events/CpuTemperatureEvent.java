/*
 * Wraps one float temperature reading for delivery to subscribers.
 */
package com.we.cleaner.events;

public class CpuTemperatureEvent {

    /** Degrees Celsius. */
    public float temperature;

    public CpuTemperatureEvent(float temperature) {
        this.temperature = temperature;
    }
}
