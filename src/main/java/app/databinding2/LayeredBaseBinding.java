/*
 * Abstract binding for a card with a layered background image and title, subtitle and description
 * TextViews, plus a BehaviorItem field. The constructor takes the views in the order background,
 * title, subtitle, description and stores them for subclasses.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.LayeredBackgroundImageView;
import com.privebex.app.presentation.model.BehaviorItem;

public abstract class LayeredBaseBinding extends ViewDataBinding {

	public BehaviorItem behaviorItem;

	public final LayeredBackgroundImageView backgroundImage;

	public final TextView descriptionText;

	public final TextView subtitleText;

	public final TextView titleText;

	public LayeredBaseBinding(Object view, View decorView, int localFieldCount, LayeredBackgroundImageView backgroundImage, TextView titleText, TextView subtitleText, TextView descriptionText) {
		super(view, decorView, localFieldCount);
		this.backgroundImage = backgroundImage;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.descriptionText = descriptionText;
	}

}
