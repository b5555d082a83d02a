/*
 * Defines integer status codes as public static constants numbered 0 to 11, with IV_ERROR_NONE as
 * 0 for the normal state. No method is declared here, so each code's meaning comes from the code
 * that compares against it.
 */
package com.dravelin.ivs.easy.app;

public class LiveHeader {
          /**
           * 	正常状态
           */
          public static final int IV_ERROR_NONE = 0;
          /**
           * Every non-zero value reports some condition other than the normal state. Each code is
           * distinct, so a caller can switch on them directly.
           */
          public static final int IV_ERROR_NOTLIVE=1;
          public static final int IV_ERROR_INIT=2;
          public static final int IV_ERROR_CAMERA=3;
          public static final int IV_ERROR_TIMEOUT=4;
          public static final int IV_ERROR_NOFACE=5;
          public static final int IV_ERROR_MULTIFACE=6;
          public static final int IV_ERROR_CONTINUE=7;
          public static final int IV_ERROR_PICTURE=8;
          public static final int IV_ERROR_VIDEO=9;
          public static final int IV_ERROR_BREAK=10;
          public static final int IV_ERROR_PARAM=11;
          
          
}
