package app.binding.callback;

import android.widget.CompoundButton;

/**
 * Generated-callback form of a CompoundButton.OnCheckedChangeListener: onCheckedChanged hands
 * the binding's source id, the button and its new state to its listener.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final CheckedChangeHandler mListener;

    final int mSourceId;

    public CheckedChangeListener(CheckedChangeHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        mListener.onCheckedChanged(mSourceId, button, isChecked);
    }

    public interface CheckedChangeHandler {
        void onCheckedChanged(int sourceId, CompoundButton button, boolean isChecked);
    }
}
