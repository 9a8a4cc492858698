/*
 * Empty marker class whose type alone is the signal it carries.
 */
package com.jalnedex.smart.common.eventbus;

public class AddDeviceGroupEvent {
}
