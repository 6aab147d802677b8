/*
 * Gives the map layer inertia after a quick drag. startMove scales the release displacement to a
 * per-frame velocity and schedules this callback on the layer. Each update adds the velocity to
 * the helper's shared moveX/moveY, clamps the result with getLimitPosition and moves the layer.
 * The velocity then decays until both axes fall to 0.1 or less.
 */
package Helper;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;

public class mcCameraHelper$MoveUpdater implements UpdateCallback {
    private CCLayer layer;
    private float mx;
    private float my;

    final mcCameraHelper helper;
    
    public mcCameraHelper$MoveUpdater(mcCameraHelper helper, CCLayer layer_) {
    	this.helper = helper;
        layer = layer_;
    }

    public void startMove(float mx, float my) {
        // Cancels any glide still running, so only the new velocity applies.
        this.stopMove();
        // inertia only when the release moved more than one unit on both axes
        if (Math.abs(mx) <= 1 || Math.abs(my) <= 1) return;
		this.mx = mx * 0.22f;
		this.my = my * 0.22f;
		layer.schedule(this);
	}

    public void stopMove() {
        layer.unschedule(this);
    }

    @Override
    public void update(float deltaTime) {
        helper.moveX += mx;
        helper.moveY += my;
        CGPoint pos = helper.getLimitPosition(helper.moveX, helper.moveY, helper.scale);
        helper.moveX = pos.x;
        helper.moveY = pos.y;
        layer.setPosition(pos);
        // Decay example: a 100-unit release gives 22 per frame, and 22 × 0.85^n drops below 0.1
        // after about 34 frames.
        mx *= 0.85;
        my *= 0.85;
		if (Math.abs(mx) <= 0.1 && Math.abs(my) <= 0.1)
            stopMove();
    }
}
