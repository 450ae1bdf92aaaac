/*
 * Carries no data; its type alone is the whole message.
 */
package com.we.cleaner.events;

public class BoostEvent {
}
