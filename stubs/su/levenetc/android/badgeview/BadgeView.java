// Stand-in for BadgeView (su.levenetc.android.badgeview), written from the app's calls: a View
// that draws the value it is set to (a count or a text such as "99+") in white on a red
// rounded badge, sized to fit it.
package su.levenetc.android.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class BadgeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badge = new RectF();
    private String value = "";

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(int value) {
        setValue(String.valueOf(value));
    }

    public void setValue(String value) {
        this.value = value;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least a circle; longer values stretch it into a pill.
        int height = (int) Math.ceil(paint.getTextSize() * 1.6f);
        int width = Math.max(height, (int) Math.ceil(paint.measureText(value) + paint.getTextSize()));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        badge.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.RED);
        canvas.drawRoundRect(badge, getHeight() / 2f, getHeight() / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(value, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
