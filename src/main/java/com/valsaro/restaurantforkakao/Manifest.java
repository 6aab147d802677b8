/*
 * Empty final class with no fields or methods.
 */
package com.valsaro.restaurantforkakao;

public final class Manifest {
}
