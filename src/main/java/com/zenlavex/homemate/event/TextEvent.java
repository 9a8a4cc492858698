/*
 * Holds one String, set by the constructor or by setText.
 */
package com.zenlavex.homemate.event;

public class TextEvent {
    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
