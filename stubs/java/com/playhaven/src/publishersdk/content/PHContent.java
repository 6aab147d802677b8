// Stand-in for the ad-content SDK's content unit (com.playhaven.src.publishersdk.content.PHContent).
// JPlayHaven's delegate only receives it; the stand-in requests never have content to give.
package com.playhaven.src.publishersdk.content;

public class PHContent {
}
