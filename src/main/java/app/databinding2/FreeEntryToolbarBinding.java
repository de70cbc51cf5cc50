/*
 * Abstract binding for a toolbar with a back and a next ImageButton. It keeps its view model in a
 * public field and leaves setViewModel to subclasses; FreeEntryBinding2 calls that method whenever
 * its own view model changes.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.freeEntry.FreeEntryViewModel;

public abstract class FreeEntryToolbarBinding extends ViewDataBinding {

	public final ImageButton backButton;

	public final ImageButton nextButton;

	public FreeEntryViewModel viewModel;

	public FreeEntryToolbarBinding(Object view, View decorView, int localFieldCount, ImageButton backButton, ImageButton nextButton) {
		super(view, decorView, localFieldCount);
		this.backButton = backButton;
		this.nextButton = nextButton;
	}

	public abstract void setViewModel(FreeEntryViewModel viewModel);
}
