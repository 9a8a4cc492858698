/*
 * Groups the enum and constant sets used as request and response values. Most enums carry a wire
 * value read through getValue, either a string or an int. The private constructor stops the holder
 * class itself from being created.
 */
package cn.aldevia.ipc.player.second.model;

public class RestfulEnum {
    private RestfulEnum() {
    }

    /**
     * getValue gives the lowercase form, for example OR gives "or", while name() stays uppercase.
     */
    public enum Logic {
        AND("and"),
        OR("or");
        private String value;

        Logic(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The constant names are lowercase so that name() and getValue() give the same text.
     */
    public enum SortType {
        desc("desc"),
        asc("asc");

        private String value;

        SortType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum EnergyConsumeOptType {
        ELECTRIC(1),
        WATER(2),
        GAS(3);
        private int value;

        public int getValue() {
            return value;
        }

        EnergyConsumeOptType(int value) {
            this.value = value;
        }
    }

    /**
     * ALL is 0 while the real states start at 1, so 0 can stand for "no status filter".
     */
    public enum TaskStatus {
        ALL(0),
        TO_BE_DISTRIBUTE(1),
        TO_BE_HAND_ON(2),
        DEALING(3),
        HAS_DEAL(4);


        private int value;

        public int getValue() {
            return value;
        }

        TaskStatus(int value) {
            this.value = value;
        }
    }

    public enum TermStatus {
        NOT_OVERDUE(1),
        OVERDUE(2);

        private int value;

        public int getValue() {
            return value;
        }

        TermStatus(int value) {
            this.value = value;
        }
    }

    public enum DeviceStatus {
        NORMAL(1),
        BREAKDOWN(2),
        GONNA_STOP(3),
        GONNA_USELESS(4);

        private int value;

        public int getValue() {
            return value;
        }

        DeviceStatus(int value) {
            this.value = value;
        }
    }

    public enum DeviceAlarmStatus {
        NORMAL(1),
        ALARM(2);

        private int value;

        public int getValue() {
            return value;
        }

        DeviceAlarmStatus(int value) {
            this.value = value;
        }
    }

    public enum IotStatus {
        ONLINE(1),
        OFFLINE(2);

        private int value;

        public int getValue() {
            return value;
        }

        IotStatus(int value) {
            this.value = value;
        }
    }

    /**
     * The declaration order does not follow the values: CHOICE has ordinal 0 but value 4. Only
     * getValue matches the numeric code, so ordinal() must not be used for it.
     */
    public enum AttrType {
        CHOICE(4),
        NUM(2),
        TEXT(1),
        DATA(3),
        LINK(5);

        private int value;

        public int getValue() {
            return value;
        }

        AttrType(int value) {
            this.value = value;
        }
    }

    public enum NumType {
        ONE_BIT_FOR_CODE(1),
        ONE_CLASS_FOR_CODE(2);

        private int value;

        public int getValue() {
            return value;
        }

        NumType(int value) {
            this.value = value;
        }
    }

    /**
     * Carries no value, so only name() or ordinal() can identify a constant, and reordering the
     * constants changes their ordinals.
     */
    public enum FilterType {
        DEVICE_TYPE,
        SPACE;
    }

    public enum InfoType {
        BASIC_INFO,     //基础信息
        PARAM_INFO;     //参数信息
    }

    /**
     * The values start at 1, so an int of 0 matches no subject type.
     */
    public enum SubjectType {
        COMMON(1),
        LIFT(2),
        ENERGY(3);

        private int value;

        public int getValue() {
            return value;
        }

        SubjectType(int value) {
            this.value = value;
        }
    }

    /**
     * Lowercase file extensions without a leading dot, kept as string constants rather than an
     * enum.
     */
    public interface FileType {
        String IMAGE_PNG = "png";
        String IMAGE_JPG = "jpg";
        String IMAGE_GIF = "gif";
        String IMAGE_BMP = "bmp";
        String IMAGE_SVG = "svg";
        String IMAGE_JPEG = "jpeg";
    }
}
