package com.valsaro.restaurantforkakao;

/**
 * getServerConfig returns TEST; CHINA alone changes the path table and disables the remote
 * platform.
 */
public enum PRActivity$ServerConfig {
  TEST,
  CHINA,
  RELEASE,
  NONE;
}
