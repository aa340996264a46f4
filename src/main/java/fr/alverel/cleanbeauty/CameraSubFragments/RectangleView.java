/*
 * Custom view that outlines a dark grey rectangle with a 1dp stroke, covering the central 80% of
 * its width and 75% of its height and centered on both axes; only the outline is drawn because the
 * paint style is STROKE.
 */
package fr.alverel.cleanbeauty.CameraSubFragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import fr.alverel.cleanbeauty.R;

public class RectangleView extends View {

  private Paint paint;
  private Context context;

  public RectangleView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    paint = new Paint();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Example: in a 1000x800 view the rectangle is 800x600, with left 100, top 100, right 900 and
    // bottom 700.
    int width = getWidth() * 80 / 100;
    int height = getHeight() * 75 / 100;

    int startLeft = (getWidth() - width) / 2;
    int startTop = (getHeight() - height) / 2;
    int stopRight = startLeft + width;
    int stopBottom = startTop + height;
    float strokeWidth
        = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

    paint.setColor(ContextCompat.getColor(context, R.color.dark_grey));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);

    canvas.drawRect(startLeft, startTop, stopRight, stopBottom, paint);
  }
}
