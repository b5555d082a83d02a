package com.baidu.idl.face.platform.model;

/**
 * A liveness action's info, passed to the liveness view.
 */
public class ActionLiveInfo {
}
