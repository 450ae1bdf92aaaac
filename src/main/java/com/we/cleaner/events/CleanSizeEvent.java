/*
 * Empty marker class; subscribers learn only that it was posted.
 */
package com.we.cleaner.events;

public class CleanSizeEvent {
}
