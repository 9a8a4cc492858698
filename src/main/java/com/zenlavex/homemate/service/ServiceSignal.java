/*
 * Holds shared string constants: an ask and ack pair of signal names, plus two flag values.
 */
package com.zenlavex.homemate.service;

public class ServiceSignal {

    public static final String ASK = "homemate_ask";
    public static final String ACK = "homemate_ack";

    public static class YesFlag {
        public static final String VALUE = "yes";
    }

    public static class ExistFlag {
        public static final String VALUE = "exist";
    }
}
