package com.baidu.liantian.result;

/**
 * One recorded detection result, kept by its key.
 */
public class ResultInfo {
}
