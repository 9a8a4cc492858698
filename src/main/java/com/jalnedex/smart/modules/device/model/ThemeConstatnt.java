package com.jalnedex.smart.modules.device.model;

/**
 * 主题常量
 */
public class ThemeConstatnt {
    /**
     * 主题类型
     */
    public class ThemeType {
        /**
         * 固定主题标题效果开始值
         */
        public static final int STATIC_TITLE = -100;
        /**
         * 动态主题标题效果开始值
         */
        public static final int DYNAMIC_TITLE = STATIC_TITLE - 1;

        /**
         * 静态
         */
        public static final int STATIC = 0;
        /**
         * 跳变
         */
        public static final int NEON = 1;
        /**
         * 流水
         */
        public static final int CIRCULATION = 2;
        /**
         * 呼吸
         */
        public static final int RANDOM = 3;
        /**
         * 雅致
         */
        public static final int ELEGANT = 4;
        /**
         * 炫彩
         */
        public static final int BREATHE = 5;
        /**
         * 心情
         */
        public static final int CANDLELIGHT = 6;
    }


    /**
     * 名称类型
     */
    public class NameType {
        /**
         * 跳变
         */
        public static final int NEON = 1;
        /**
         * 流水
         */
        public static final int CIRCULATION = 2;
        /**
         * 变彩
         */
        public static final int RANDOM = 3;
        /**
         * 雅致
         */
        public static final int ELEGANT = 4;
        /**
         * 炫彩
         */
        public static final int BREATHE = 5;
        /**
         * 烛光
         */
        public static final int CANDLELIGHT = 6;
        /**
         * 浪漫
         */
        public static final int ROMANCE = 7;
        /**
         * 轻松
         */
        public static final int RELAXATION = 8;
        /**
         * 电影
         */
        public static final int MOVIE = 9;
        /**
         * 会议
         */
        public static final int MEETING = 10;
        /**
         * 晚餐
         */
        public static final int DINNER = 11;
        /**
         * 夜灯
         */
        public static final int NIGHTLIGHT = 12;
        /**
         * 静谧
         */
        public static final int QUIETNESS = 13;
        /**
         * 自然
         */
        public static final int NATURE = 14;
        /**
         * 欢腾
         */
        public static final int JUBILANT = 15;
    }
}
