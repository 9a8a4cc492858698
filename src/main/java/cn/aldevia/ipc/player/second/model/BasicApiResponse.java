/*
 * Response envelope: payload in data, with msg and status beside it.
 */
package cn.aldevia.ipc.player.second.model;

public class BasicApiResponse<T> {

    public T data;
    public String msg;
    public int status;
}
