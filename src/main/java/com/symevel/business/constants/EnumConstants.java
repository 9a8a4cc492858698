/*
 * Holds string-backed enums whose getValue() returns the text given to each constant, which often
 * differs from the constant's name(). No enum declares behaviour beyond storing and returning that
 * value, so the value text is the only link to whatever reads or sends it.
 */
package com.symevel.business.constants;

public class EnumConstants {

    /**
     * The order matches the digits: Two.ordinal() is 2 and Two.getValue() is "2". Reordering the
     * constants would break that match for any code that uses ordinal().
     */
    public enum NumberValue {
        Zero("0"),
        One("1"),
        Two("2"),
        Three("3");

        private String value;

        NumberValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The values are lowercase, which Boolean.parseBoolean accepts. name() gives "TRUE" in
     * uppercase, so use getValue() for the lowercase text.
     */
    public enum BooleanValue {
        TRUE("true"),
        FALSE("false");

        private String value;

        BooleanValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
    /*
     * 认证状态
     * */
    public enum HouseCertificateStatus {
        /**
         * The value order is opposite to declaration order: Success.ordinal() is 0 but its value
         * is "1". Compare by getValue(), not by ordinal.
         */
        Success("1"),
        Failed("0");

        private String value;

        HouseCertificateStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /*
     * 场景类型
     *
     * */
    public enum SceneType {
        /**
         * Each value is a display label unlike the constant name. valueOf matches only the name,
         * so finding a constant by its label needs a loop over values().
         */
        ManualScene("一键场景"),
        AutoScene("联动场景"),
        MixPadVoiceScene("语音场景");

        private String value;

        SceneType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /*
     * 操作类型
     *
     * */
    public enum ActionType {
        /**
         * The values are the lowercase forms of the names: EDIT gives "edit" and UPDATE gives
         * "update", two separate strings.
         */
        ADD("add"),
        EDIT("edit"),
        DELETE("delete"),
        SELECT("select"),
        UPDATE("update"),
        REFRESH("refresh");

        private String value;

        ActionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 验证码使用场景
     * */
    public enum VerifyCodeType {
        /**
         * The values are camelCase, so CODELOGIN.name() is "CODELOGIN" but getValue() is
         * "codeLogin".
         */
        REGISTER("register"),
        CODELOGIN("codeLogin"),
        FINDPASSWORD("findPassword"),
        BINDPHONE("bindPhone");
        private String value;

        VerifyCodeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /*
     *
     * 充当动作的任务本类型
     *
     * */
    public enum ActionTaskType {
        /**
         * The constants are lowercase, so name() already yields a lowercase key such as "delay",
         * while getValue() holds the label.
         */
        device("设备"),
        delay("延迟"),
        scene("一键场景"),
        notification("APP通知"),
        security("安防"),
        linkage("自动化"),
        voice("语音播报"),
        other("");

        private String value;

        ActionTaskType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /*
     *
     * 值类型
     *
     * */
    public enum DataValueType {
        /**
         * The values match the simple names of java.lang.Boolean, String, Integer and Enum.
         */
        BOOLEAN("Boolean"),
        STRING("String"),
        INTEGER("Integer"),
        ENUM("Enum");

        private String value;

        DataValueType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
