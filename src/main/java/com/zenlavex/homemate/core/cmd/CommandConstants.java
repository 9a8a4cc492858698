/*
 * Groups the constants used around commands: two int modes, two sets of three-character status
 * code strings and a pair of string flags; nothing here is computed.
 */
package com.zenlavex.homemate.core.cmd;

public class CommandConstants {

    public static final int MODE_A = 0;
    public static final int MODE_B = 1;

    public static class StatusCodes {
        public static final String CODE_A = "000";
        public static final String CODE_B = "001";
        public static final String CODE_C = "010";
        public static final String CODE_D = "011";
        public static final String CODE_E = "100";
    }

    /**
     * Shares its first five values with StatusCodes and adds two more, so CODE_A through CODE_E
     * compare equal across both classes.
     */
    public static class ExtendedStatusCodes {
        public static final String CODE_A = "000";
        public static final String CODE_B = "001";
        public static final String CODE_C = "010";
        public static final String CODE_D = "011";
        public static final String CODE_E = "100";
        public static final String CODE_F = "101";
        public static final String CODE_G = "110";
    }

    public static class BooleanFlags {
        public static final String FLAG_ON = "1";
        public static final String FLAG_OFF = "0";
    }
}
