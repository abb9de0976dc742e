/*
 * Names the two backends; ConnectHttpUtil picks the WZ base URL for WZ and the AD one for anything
 * else.
 */
package com.evtelin.connect.enums;

/**
 * 服务端
 */
public enum ServeEnum {
    AD,
    WZ
}
