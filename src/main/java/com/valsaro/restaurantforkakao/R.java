package com.valsaro.restaurantforkakao;

public final class R {
}
