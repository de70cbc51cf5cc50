/*
 * Abstract binding that holds a mood item plus the icon and title views a subclass fills from it;
 * the views come in through the constructor and stay fixed.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.wizard.superskill.MoodItem;

public abstract class IconBinding2 extends ViewDataBinding {
	/**
	 * Set by the subclass's setVariable; when it is null, the icon is loaded with 0 and the title
	 * gets null text.
	 */
	public MoodItem item;
	public final ImageView iconView;
	public final TextView titleView;

	public IconBinding2(Object bindingComponent, View root, int localFieldCount,
	                    ImageView iconView, TextView titleView) {
		super(bindingComponent, root, localFieldCount);
		this.iconView = iconView;
		this.titleView = titleView;
	}

}
