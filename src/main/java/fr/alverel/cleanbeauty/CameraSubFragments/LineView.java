/*
 * Custom view that draws one horizontal dark grey line, 1dp thick, across the middle 70% of its
 * width at half its height; color, style and stroke are reapplied on every draw from the stored
 * context.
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

public class LineView extends View {

  private Paint paint;
  private Context context;

  public LineView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    paint = new Paint();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Integer math: in a 1000px wide view, width is 700 and the line runs from x=150 to x=850.
    int width = getWidth() * 70 / 100;
    int startLeft = (getWidth() - width) / 2;
    int startY = getHeight() / 2;
    int stopY = getHeight() / 2;
    float strokeWidth
        = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

    paint.setColor(ContextCompat.getColor(context, R.color.dark_grey));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);

    canvas.drawLine(startLeft, startY, startLeft + width, stopY, paint);
  }
}
