/*
 * Stand-in for the car head-unit link library's response EndAudioPassThruResponse (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

import com.velrario.proxy.RPCResponse;

public class EndAudioPassThruResponse extends RPCResponse {
}
