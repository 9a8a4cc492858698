/*
 * Integer codes 0 to 5 for the hierarchy levels project, area, building, unit, floor and house, in
 * that order.
 */
package cn.aldevia.ipc.player.second;

public class Constant {
    public final static int TYPE_PROJECT      = 0; // 项目类型
    public final static int TYPE_AREA         = 1; // 大区类型
    public final static int TYPE_BUILDING     = 2; // 楼栋类型
    public final static int TYPE_UNIT         = 3; // 单元类型
    public final static int TYPE_FLOOR   = 4; // 层类型
    public final static int TYPE_HOUSE        = 5; // 房间类型

}
