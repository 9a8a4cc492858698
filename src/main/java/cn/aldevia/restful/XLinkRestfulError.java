package cn.aldevia.restful;

/**
 * 平台 REST 的错误码与错误体解析。错误码、ErrorWrapper 和解析方法都在摄像头模块里的同名类中，
 * 这里沿用它，使平台回调和模块回调拿到的是同一个 ErrorWrapper.Error。
 */
public class XLinkRestfulError extends cn.aldevia.ipc.player.second.model.XLinkRestfulError {
}
