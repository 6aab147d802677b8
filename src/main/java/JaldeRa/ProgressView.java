/*
 * Draws the loading bar of a TitleLoadingView. It layers a background bitmap, a fill bitmap
 * clipped to the current progress, and a frame bitmap on top, then draws the percentage centred as
 * white text with a black outline. The bar is scaled by SCALE, centred horizontally and placed 8
 * pixels above the bottom edge.
 */
package JaldeRa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ProgressView extends View {
	final TitleLoadingView _v;

	public ProgressView(TitleLoadingView v, Context context) {
		super(context);
		_v = v;
	}

	public void onDraw(Canvas canvas) {
		int w = this.getWidth();
		int h = this.getHeight();

		Paint paint = new Paint();
		paint.setTextSize(40);

		int x = (int) ((w - _v.bg1.getWidth() * TitleLoadingView.SCALE)) / 2;
		int y = (int) (h - _v.bg1.getHeight() * TitleLoadingView.SCALE) - 8;

		canvas.save();
		canvas.translate(x, y);

		canvas.scale(TitleLoadingView.SCALE, TitleLoadingView.SCALE);

		canvas.drawBitmap(_v.bg1, 0, 0, paint);
		canvas.save();
		// Clips the fill to the progress percentage of its width; for example, 40 percent of a 300
		// pixel fill shows 120 pixels. The nested save and restore remove the clip before the
		// frame is drawn.
		canvas.clipRect(0, 0, _v.progress * _v.bg2.getWidth() / 100,
				_v.bg2.getHeight());
		canvas.drawBitmap(_v.bg2, 0, 0, paint);
		canvas.restore();
		canvas.drawBitmap(_v.bg3, 0, 0, paint);

		String s = _v.progress + "%";
		float sw = paint.measureText(s);
		float dx = (_v.bg3.getWidth() - sw) / 2;
		float dy = _v.bg3.getHeight()
				- ((_v.bg3.getHeight() - 40 + paint.descent()) / 2);

		paint.setColor(0xff000000);
		canvas.drawText(s, dx - 1, dy, paint); // left
		canvas.drawText(s, dx + 1, dy, paint); // right
		canvas.drawText(s, dx, dy - 1, paint); // top
		canvas.drawText(s, dx, dy + 1, paint); // bottom

		paint.setColor(0xffffffff);
		canvas.drawText(s, dx, dy, paint);
		canvas.restore();
	}
}
