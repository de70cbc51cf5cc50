/*
 * Binds three TextViews in a LinearLayout to a WizardListPageHeader, a plain variable with no
 * observable slots, so values refresh only when setVariable or invalidateAll marks the binding
 * dirty. Bit 1 records a new header and bit 2 a full invalidation; either one makes
 * executeBindings reread the header and reapply visibility and template text to all three views.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.R;

import java.util.List;

import app.databinding.ViewBindingAdapters;
import app.wizard.superskill.WizardListPageHeader;

public class TextPanelBinding extends TripleTextBinding {
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public TextPanelBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds four views: index 0 is the root LinearLayout, and indexes 1, 3 and 2
        // are passed to the base in that order as the three TextViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private TextPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        detailView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WizardListPageHeader viewModel = this.viewModel;
        long dirtyFlagsStart = dirtyFlags & 3L;
        boolean showCaption = false;
        boolean showTagline;
        List<String> captionArgs;
        String title;
        String caption;
        String tagline;
        List<String> subtitleArgs;
        List<String> titleArgs;
        // Header values are read only when a bit is set and a header exists. With a null header
        // the views still update, getting null text, null args and false for both visibility
        // flags.
        if (dirtyFlagsStart != 0L && viewModel != null) {
            subtitleArgs = viewModel.getTaglineArgs();
            showTagline = viewModel.getShowTagline();
            showCaption = viewModel.getShowCaption();
            captionArgs = viewModel.getCaptionArgs();
            title = viewModel.getTitle();
            caption = viewModel.getCaption();
            tagline = viewModel.getTagline();
            titleArgs = viewModel.getTitleArgs();
        } else {
            showTagline = false;
            subtitleArgs = null;
            titleArgs = null;
            captionArgs = null;
            title = null;
            caption = null;
            tagline = null;
        }
        if (dirtyFlagsStart != 0L) {
            // The caption and its args go to titleView, the tagline to subtitleView and the title
            // to detailView, which alone passes Boolean.TRUE as the last template argument.
            ViewBindingAdapters.setGone(titleView, showCaption);
            ViewBindingAdapters.setTemplateText(titleView, null, caption, captionArgs, null);
            ViewBindingAdapters.setGone(subtitleView, showTagline);
            ViewBindingAdapters.setTemplateText(subtitleView, null, tagline, subtitleArgs, null);
            ViewBindingAdapters.setTemplateText(detailView, null, title, titleArgs, Boolean.TRUE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 2 alone still passes the mask-3 check.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted: the header is stored directly, bit 1 is set and
        // a rebind is requested, while other ids return false.
        if (1 == variableId) {
            viewModel = (WizardListPageHeader) variableValue;
            synchronized (this) {
                dirtyFlags = dirtyFlags | 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
