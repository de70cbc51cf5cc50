/*
 * Binds a page view model to a screen of two buttons, an icon and several text views. setVariable
 * stores the model under bit 32, five observable fields of it are registered as local fields 0 to
 * 4 with bits 1 to 16, and invalidateAll sets bit 64. executeBindings copies and clears the bits,
 * reads each value whose mask matches, then writes only the views whose mask matched. The two
 * button listeners route back into onClick, which calls the model's next or back action.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;
import app.databinding.ViewBindingAdapters;
import com.privebex.app.presentation.click.ClickListener;
import app.wizard.superskill.SuperskillPageViewModel;

public class EntryStatsBinding extends ButtonsLayoutBinding implements ClickListener.ClickHandler {
	/**
	 * Maps view ids that carry no binding tag to slots 9 to 13 of the fourteen-slot array that
	 * mapBindings fills.
	 */
	public static final SparseIntArray viewIdIndex = new SparseIntArray();
	public long dirtyFlags = -1L;

	static {
		final int i = 9;
		viewIdIndex.put(R.id.scroll_view, i);
		final int i4 = 10;
		viewIdIndex.put(R.id.words_in_entry, i4);
		final int i5 = 11;
		viewIdIndex.put(R.id.current_streak, i5);
		final int i6 = 12;
		viewIdIndex.put(R.id.total_entries, i6);
		final int i7 = 13;
		viewIdIndex.put(R.id.constraint_container, i7);
	}

	public final FrameLayout rootLayout;
	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView valueView;
	public final android.view.View.OnClickListener previousListener;
	public final android.view.View.OnClickListener nextListener;

	public EntryStatsBinding(DataBindingComponent bindingComponent, View root) {
		// Fourteen slots: 0 to 8 hold tagged views and 9 to 13 the ids listed in viewIdIndex.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdIndex));
	}

	private EntryStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 5 is the number of observable local fields, matching registration ids 0 to 4 used in
		// executeBindings.
		super(bindingComponent, root, 5, (Button) bindings[7], (Button) bindings[8], (ConstraintLayout) bindings[13],
				(LinearLayout) bindings[11], (ImageView) bindings[6], (NestedScrollView) bindings[9],
				(TextView) bindings[5], (TextView) bindings[4], (LinearLayout) bindings[12],
				(LinearLayout) bindings[10]);
		primaryButton.setTag(null);
		secondaryButton.setTag(null);
		iconView.setTag(null);
		rootLayout = (FrameLayout) bindings[0];
		rootLayout.setTag(null);
		titleView = (TextView) bindings[1];
		titleView.setTag(null);
		subtitleView = (TextView) bindings[2];
		subtitleView.setTag(null);
		valueView = (TextView) bindings[3];
		valueView.setTag(null);
		titleText.setTag(null);
		bodyText.setTag(null);
		// Registers this binding on the root view so it can be looked up from the view later.
		root.setTag(R.id.dataBinding, this);
		// Each listener calls onClick with its own callback id: id 1 serves the primary button and
		// id 2 the secondary one, as wired in executeBindings.
		previousListener = new ClickListener(this, 1);
		nextListener = new ClickListener(this, 2);
		// Sets only bit 64, so the first pass binds everything, including the listeners.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		java.lang.String stringEntryButtonLabel = null;
		java.lang.String stringDoneButtonLabel = null;
		java.lang.String stringTitleField = null;
		java.lang.String stringStatisticsField = null;
		android.graphics.drawable.Drawable drawableIconView2 = null;
		SuperskillPageViewModel model = this.mViewModel;
		int integerLevelField = 0;
		java.lang.String stringLevelTextField = null;
		java.lang.String stringRecentCountField = null;
		java.lang.String stringDescriptionField = null;
		boolean booleanShowCaption = false;

		// 127 is the union of all seven bits from 1 through 64, so nothing is read unless some bit
		// is set.
		if ((dirtyFlags & 127) != 0) {

			// 97 is 64, 32 and 1, so this runs on a full invalidation, a new model, or a change of
			// the statistics field alone. Example: a statistics change leaves flags at 1; 1 & 97
			// is nonzero while 1 & 98 is zero, so only this field is reread.
			if ((dirtyFlags & 97) != 0) {
				// bind statistics text
				ObservableField<String> modelStatisticsField = null;
				if (model != null) {
					modelStatisticsField = model.getStatisticsField();
				}
				// Attaches a listener to the current field under local id 0, replacing any earlier
				// one. A null model passes null and drops the registration.
				updateRegistration(0, modelStatisticsField);

				if (modelStatisticsField != null) {
					stringStatisticsField = modelStatisticsField.get();
				}
			}
			if ((dirtyFlags & 98) != 0) {
				// bind level icon
				ObservableInt modelLevelField = null;

				if (model != null) {
					modelLevelField = model.getLevelField();
				}
				// Same pattern for the level field as local id 1; its mask 98 adds bit 2 to bits
				// 64 and 32.
				updateRegistration(1, modelLevelField);

				if (modelLevelField != null) {
					integerLevelField = modelLevelField.get();
				}
			}
			// 96 is 64 and 32 only. These are plain getters with no observable, so they change
			// only with a new model or a full invalidation.
			if ((dirtyFlags & 96) != 0) {
				if (model != null) {
					booleanShowCaption = model.getShowCaption();
					stringEntryButtonLabel = model.getEntryButtonLabel();
					stringTitleField = model.getTitle();
					stringDoneButtonLabel = model.getDoneButtonLabel();
				}
				if ((dirtyFlags & 96) != 0) {
					if (booleanShowCaption) {
						dirtyFlags |= 256;
					} else {
						dirtyFlags |= 128;
					}
				}
				// bind caption background
				if (booleanShowCaption) {
					// When the caption is shown, the background is loaded by resource id with
					// AppCompatResources against the icon's context. Otherwise it stays null,
					// which clears the background.
					drawableIconView2 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), 2131230830);
				} else {
					drawableIconView2 = null;
				}


			}
			// 100 is 64, 32 and 4: the recent count field, registered as local id 2.
			if ((dirtyFlags & 100) != 0) {
				// bind recent count text
				ObservableField<String> modelRecentCountField = null;
				if (model != null) {
					modelRecentCountField = model.getRecentCountField();
				}
				updateRegistration(2, modelRecentCountField);

				if (modelRecentCountField != null) {
					stringRecentCountField = modelRecentCountField.get();
				}
			}


			// 104 is 64, 32 and 8: the description field, registered as local id 3.
			if ((dirtyFlags & 104) != 0) {
				// bind description text
				ObservableField<String> modelDescriptionField = null;
				if (model != null) {
					modelDescriptionField = model.getDescriptionField();
				}
				updateRegistration(3, modelDescriptionField);

				if (modelDescriptionField != null) {
					stringDescriptionField = modelDescriptionField.get();
				}
			}
			// 112 is 64, 32 and 16: the level text field, registered as local id 4.
			if ((dirtyFlags & 112) != 0) {
				// bind level text
				ObservableField<String> modelLevelTextField = null;
				if (model != null) {
					modelLevelTextField = model.getLevelTextField();
				}
				updateRegistration(4, modelLevelTextField);

				if (modelLevelTextField != null) {
					stringLevelTextField = modelLevelTextField.get();
				}
			}
		}

		// Listeners are set only on a full invalidation. A new model needs no rewiring because
		// onClick reads the model at click time.
		if ((dirtyFlags & 64) != 0) {
			// bind click handler
			this.primaryButton.setOnClickListener(this.previousListener);
			this.secondaryButton.setOnClickListener(this.nextListener);
		}

		// Button labels, icon background and body text all come from the plain getters read under
		// mask 96; with a null model they all receive null.
		if ((dirtyFlags & 96) != 0) {
			// bind button labels
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryButton, stringDoneButtonLabel);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryButton, stringEntryButtonLabel);


			// bind caption background
			this.iconView.setBackground(drawableIconView2);

			// bind body text
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, stringTitleField);
		}

		// With a null model or a null level field, the level passed here is 0.
		if ((dirtyFlags & 98) != 0) {
			// bind level icon

			ViewBindingAdapters.loadImage(this.iconView, integerLevelField, false, false, 0.0D);
		}

		if ((dirtyFlags & 112) != 0) {
			// bind level text
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stringLevelTextField);
		}

		if ((dirtyFlags & 100) != 0) {
			// bind recent count text
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, stringRecentCountField);
		}
		if ((dirtyFlags & 97) != 0) {
			// bind statistics text
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, stringStatisticsField);
		}
		if ((dirtyFlags & 104) != 0) {
			// bind description text
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stringDescriptionField);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True while any bit is set, including bits from field changes that have not yet been
			// bound.
			if (dirtyFlags != 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Overwrites rather than ors, because every mask below includes 64, so lower bits
			// would add nothing.
			dirtyFlags = 64;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Each local id maps to its own bit: 0 to 1, 1 to 2, 2 to 4, 3 to 8, 4 to 16. Returning
		// true makes the base binding schedule a rebind, while a nonzero field id or an unknown
		// local id returns false.
		boolean weakeListener = false;
		// a fieldId of 0 stands for a change of the whole observable
		switch (localFieldId) {
			case 0:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 1;
					}
					weakeListener = true;
				}
				return weakeListener;
			case 1:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 2;
					}
					weakeListener = true;
				}
				return weakeListener;
			case 2:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 4;
					}
					weakeListener = true;
				}
				return weakeListener;
			case 3:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 8;
					}
					weakeListener = true;
				}
				return weakeListener;
			case 4:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 16;
					}
					weakeListener = true;
				}
				return weakeListener;
			default:
				return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {

		boolean variableSet = true;
		// Only id 4 is accepted. It stores the model, sets bit 32, notifies listeners of property
		// 4 and schedules a rebind; other ids return false.
		if (4 == variableId) {
			mViewModel = (SuperskillPageViewModel) variable;
			synchronized (this) {
				dirtyFlags |= 32;
			}
			notifyPropertyChanged(4);
			requestRebind();
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public final void onClick(int callbackId, View view) {
		// Callback 1, from the primary button, calls emitNext, and callback 2, from the secondary
		// button, calls emitBack. With no model set the click is ignored, and any other id does
		// nothing.
		boolean vmSomeBoolean = false;
		if (callbackId != 1) {
			if (callbackId == 2) {
				SuperskillPageViewModel model = this.mViewModel;
				vmSomeBoolean = (model != null) ? true : false;
				if (vmSomeBoolean) {
					model.emitBack();
				}
			}
		} else {
			SuperskillPageViewModel model = this.mViewModel;
			vmSomeBoolean = (model != null) ? true : false;
			if (vmSomeBoolean) {
				model.emitNext();
			}
		}
	}
}
