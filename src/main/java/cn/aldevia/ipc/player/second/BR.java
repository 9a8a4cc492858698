/*
 * Holds one int constant per property name. The 22 constants take the values 0 to 21, each exactly
 * once, with _all at 0, so a new constant needs a number that is not yet used.
 */
package cn.aldevia.ipc.player.second;

public class BR {
  public static final int _all = 0;

  public static final int areaName = 9;

  public static final int device = 19;

  public static final int history = 5;

  public static final int isFavorite = 21;

  public static final int isLoading = 8;

  public static final int isSelect = 4;

  public static final int isShowControl = 11;

  public static final int is_show_change_select_scale = 2;

  public static final int name = 10;

  public static final int playback = 13;

  public static final int player = 20;

  public static final int playing = 14;

  public static final int projectName = 18;

  public static final int ptzControlEnabled = 3;

  public static final int showControl = 15;

  public static final int showCurrentTime = 1;

  public static final int showFloatingControl = 12;

  public static final int showLoading = 6;

  public static final int speed = 7;

  public static final int state = 17;

  public static final int text = 16;
}
