/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.zenlavex.homemate.event;

public class EmptyEvent {
}
