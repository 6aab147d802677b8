/*
 * Plain holder of a name, a reserved string and a long time.
 */
package com.valsaro.restaurantforkakao;

public final class PRLocalPushService$Cell {
    public String name;
    public String reserved;
    public long time;
}
