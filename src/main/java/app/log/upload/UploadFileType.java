/*
 * Integer constants that choose which file kind is uploaded.
 */
package app.log.upload;

public class UploadFileType {
    /** 运行日志 */
    public static final int LOG=0;
    /** 数据库日志 */
    public static final int DB=1;
}
