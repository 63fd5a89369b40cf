/*
 * Stand-in for the car head-unit link library's response ChangeRegistrationResponse (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

import com.velrario.proxy.RPCResponse;

public class ChangeRegistrationResponse extends RPCResponse {
}
