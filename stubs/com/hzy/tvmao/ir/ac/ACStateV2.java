// Stand-in for the Kookong IR SDK com.hzy.tvmao (not served by any registry): air-conditioner state parsed from the IR server's JSON.
package com.hzy.tvmao.ir.ac;

/**
 * 空调状态
 */
public class ACStateV2 {
}
