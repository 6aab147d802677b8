/*
 * Declares an empty shop HUD class with no fields or methods.
 */
package com.dalsalix.pucca.hud;

public class PRShopHUD {
}
