/*
 * Abstract binding that holds a mood group and the single label view a subclass passes in; the
 * subclass does the binding of the group to the label.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.presentation.insights.MoodGroup;

public abstract class LabelBinding2 extends ViewDataBinding {
	public MoodGroup moodGroup;

	public final TextView labelView;

	public LabelBinding2(Object bindingComponent, View root, int localFieldCount, TextView labelView
	) {
		super(bindingComponent, root, localFieldCount);
		this.labelView = labelView;
	}

}
