package com.valsaro.restaurantforkakao;

/**
 * Attribute IDs.
 */
public final class R$attr {
}
