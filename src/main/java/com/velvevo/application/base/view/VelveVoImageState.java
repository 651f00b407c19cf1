/*
 * An image view that holds one boolean state and shows the checked or unchecked drawable for it. A
 * tap flips the state, redraws the image and then notifies the listener. setCheck only redraws.
 * The state starts out false.
 */
package com.velvevo.application.base.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import com.erp.aiqin.aiqin.R;

/**
 * A two-state image (check box or switch). A tap flips the state and tells the listener;
 * {@link #setCheck(boolean)} sets it without telling anyone.
 */
public class VelveVoImageState extends AppCompatImageView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean element);
    }

    private boolean check;
    private OnCheckedChangeListener listener;

    public VelveVoImageState(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Draws the unchecked image at once, because check starts false.
        show();
        setOnClickListener(v -> {
            check = !check;
            show();
            if (listener != null) listener.onCheckedChanged(check);
        });
    }

    private void show() {
        setImageResource(check ? R.drawable.pub_state_checked : R.drawable.pub_state_unchecked);
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Returns the same value as isCheck.
     */
    public boolean isIsCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
        show();
    }

    /**
     * Replaces any earlier listener, and null stops notifications.
     */
    public void setListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
