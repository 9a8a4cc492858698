/*
 * An empty interface that declares no endpoint methods.
 */
package cn.aldevia.ipc.player.second.network.api;

public interface TaskApi {

}
