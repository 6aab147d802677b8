/*
 * Eases the shared zoom back into the soft band between outsideMinZoom and outsideMaxZoom, one
 * step each scheduled frame. Each step moves helper.scale by a tenth of the remaining gap, with at
 * least 0.001, so it converges in a finite number of frames. The shared offset is then shifted to
 * make up for the scale change and clamped with getLimitPosition. Finally the layer receives both
 * the position and the scale.
 */
package Helper;

import com.dalsalix.cocos2d.JCCConsts;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;

public class mcCameraHelper$ScaleUpdater implements UpdateCallback {
    private CCLayer layer;

    final mcCameraHelper helper;
    
    public mcCameraHelper$ScaleUpdater(mcCameraHelper helper, CCLayer layer_) {
    	this.helper = helper;
        layer = layer_;
    }

    public void startScale() {
    }

    public void stopScale() {
    }

    @Override
    public void update(float dt) {
        if (helper.scale >= helper.outsideMinZoom && helper.scale <= helper.outsideMaxZoom) {
            stopScale();
        } else {
            // The previous scale is kept so the offset shift uses only this frame's change.
            float prevScale = helper.scale;
            // Example: with outsideMinZoom 0.704 and scale 0.6, the step is max(0.001, 0.0104),
            // giving 0.6104.
            if (helper.scale < helper.outsideMinZoom)
                helper.scale += Math.max(0.001f, (helper.outsideMinZoom - helper.scale) / 10f);
            else if (helper.scale > helper.outsideMaxZoom)
                helper.scale -= Math.max(0.001f, (helper.scale - helper.outsideMaxZoom) / 10f);
            // The offset shifts by half the window size times the change from the scale of the
            // previous frame.
            helper.moveX -= JCCConsts.WIN_SIZE.width * (helper.scale - prevScale) / 2f;
            helper.moveY -= JCCConsts.WIN_SIZE.height * (helper.scale - prevScale) / 2f;
            // Clamped after the shift because the limits depend on the new scale.
            CGPoint pos = helper.getLimitPosition(helper.moveX, helper.moveY, helper.scale);
            helper.moveX = pos.x;
            helper.moveY = pos.y;
            layer.setPosition(helper.moveX, helper.moveY);
            layer.setScale(helper.scale);
        }
    }
}
