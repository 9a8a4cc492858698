/*
 * Pairs the chosen family with an int switch status that defaults to 0.
 */
package com.jalnedex.smart.common.eventbus;

import com.zenlavex.homemate.bo.Family;

import lombok.Data;

@Data
public class SelectFamilyEvent {


    //用户选择的家
    private Family selectFamily;

    private int switchStatus;
}
