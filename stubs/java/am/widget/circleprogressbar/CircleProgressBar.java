/* Stand-in for AlexMofer's am.widget CircleProgressBar: a ring filled to the progress (of 100), the percentage in its middle and a text above it. */
package am.widget.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private String topText;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setTopText(String topText) {
        this.topText = topText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getHeight() / 12f;
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ring.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x1E, 0x5A, 0xA8));
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 2.5f);
        canvas.drawText(progress + "%", cx, cy + r / 5, paint);
        if (topText != null) {
            paint.setTextSize(r / 5);
            canvas.drawText(topText, cx, cy - r / 3, paint);
        }
    }
}
