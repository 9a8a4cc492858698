/*
 * Carries one flag, and Lombok names its accessors isFull and setFull.
 */
package com.jalnedex.smart.common.eventbus;

import lombok.Data;

@Data
public class FullScreenEvent {

    boolean isFull;
}
