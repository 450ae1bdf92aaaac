/*
 * Carries one colour int to whichever subscribers receive it.
 */
package com.we.cleaner.events;

public class ColorChangeEvent {

    public int color;

    public ColorChangeEvent(int color) {
        this.color = color;
    }
}
