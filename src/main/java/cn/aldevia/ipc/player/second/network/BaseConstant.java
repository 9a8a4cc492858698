/*
 * Holds process-wide mutable static strings that any class can read or overwrite; TOKEN, USERID
 * and authInfo start empty.
 */
package cn.aldevia.ipc.player.second.network;

public class BaseConstant {
    public static String REQUEST_BASE = "eyJyZXNvdXJjZSI6IkdhdGV3YXkiLCJwZXJtaXNzaW9ucyI6WyIxMjMxMjMxMjMyIl0sIm5hbWUiOiLpk7blubMiLCJpZCI6IjEyMDIxMmJjZTE1NThhMDAiLCJ0eXBlIjoyLCJjb3JwX2lkIjoiMTAwMDA0YmE4NTc0ZWUwMCJ9";
    public static String TOKEN = "";
    public static String USERID = "";
    public static String authInfo = "";

}
