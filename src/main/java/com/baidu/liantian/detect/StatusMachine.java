package com.baidu.liantian.detect;

/**
 * State machine a detector keeps for its detection steps.
 */
public class StatusMachine {
}
