/*
 * Holds two custom permission names as string constants, each prefixed with the app package.
 */
package com.valsaro.restaurantforkakao;

public final class Manifest$permission {
    public static final String C2D_MESSAGE = "com.valsaro.restaurantforkakao.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.valsaro.restaurantforkakao.permission.MAPS_RECEIVE";
}
