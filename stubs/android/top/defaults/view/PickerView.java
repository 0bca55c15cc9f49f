/*
 * Stand-in for the PickerView library (package top.defaults.view), which no registry here serves:
 * only the members the app calls, compiled into the app. It shows the items' texts as rows with the
 * selected one in the middle; a drag scrolls the selection and a tap on a row selects it.
 */
package top.defaults.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Collections;
import java.util.List;

public class PickerView extends View {

    public interface PickerItem {
        String getText();
    }

    public interface OnItemSelectedListener<T extends PickerItem> {
        void onItemSelected(T item);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;

    private List<? extends PickerItem> items = Collections.emptyList();
    private OnItemSelectedListener<? extends PickerItem> listener;
    private int selectedItemPosition;

    private float downY;
    private int downPosition;
    private boolean dragging;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18f * context.getResources().getDisplayMetrics().scaledDensity;
        itemHeight = textSize * 2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Shows the items with the first one selected. The listener, which may be null, hears each
     * later change of the selection.
     */
    public <T extends PickerItem> void setItems(List<T> items, OnItemSelectedListener<T> listener) {
        this.items = items;
        this.listener = listener;
        selectedItemPosition = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    private void select(int position) {
        position = Math.max(0, Math.min(items.size() - 1, position));
        if (position == selectedItemPosition) return;

        selectedItemPosition = position;
        invalidate();
        if (listener != null) {
            @SuppressWarnings("unchecked")
            OnItemSelectedListener<PickerItem> l = (OnItemSelectedListener<PickerItem>) listener;
            l.onItemSelected(items.get(position));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Moves the baseline so the text is centred on its row.
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2f;

        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selectedItemPosition) * itemHeight;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            canvas.drawText(items.get(i).getText(), centerX, y + baseline,
                    i == selectedItemPosition ? selectedPaint : textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedItemPosition;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop) dragging = true;
                // Dragging down brings the earlier items to the middle.
                if (dragging) select(downPosition - Math.round(dy / itemHeight));
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    select(selectedItemPosition + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
