package app.databinding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import kotlin.math.MathKt;

import app.databinding.ViewBindingAdapters;

import com.privebex.app.R;
import com.privebex.app.presentation.model.SuperskillItem;

/**
 * Binds a SuperskillItem to a card with an icon and a name. Bit 0 (0x1) marks the item, and bit 1
 * (0x2) marks a full refresh.
 */
public class SuperskillItemBinding extends SuperskillItemBindingBase  {
  // views
  public final CardView mboundView0;
  public final LinearLayout linearLayout;

  public SuperskillItemBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: card, linear layout, icon and name.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private SuperskillItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2], (TextView) bindings[3]
        );
    this.iconView.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.linearLayout = (LinearLayout) bindings[1];
    this.linearLayout.setTag(null);
    this.nameView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x2 here is the only way the width block in executeBindings runs.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (1 == variableId) {
        this.superskillItem = (SuperskillItem) variable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
      }
      else {
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String superskillItemName = null;
    int superskillItemIconResId = 0;
    SuperskillItem superskillItem = this.superskillItem;
    boolean superskillItemShouldShowEnabledIcon = false;
    boolean superskillItemShouldShowEnabledIconInverse = false;

    // With no item the name is null and the icon is 0. desaturateImages is read as false, so the icon
    // is not desaturated but is enabled.
    if ((dirtyFlags & 0x3L) != 0) {

        if (superskillItem != null) {
          // read superskillItem.title
          superskillItemName = superskillItem.getTitle();
          // read superskillItem.desaturateImages
          superskillItemShouldShowEnabledIcon = superskillItem.getDesaturateImages();
          // read superskillItem.illustrationThumbId
          superskillItemIconResId = superskillItem.getIllustrationThumbId();
        }

        // read !superskillItem.desaturateImages
        superskillItemShouldShowEnabledIconInverse = !superskillItemShouldShowEnabledIcon;
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        ViewBindingAdapters.setImageResource(this.iconView, superskillItemIconResId);
        ViewBindingAdapters.setDesaturated(this.iconView, superskillItemShouldShowEnabledIcon);
        // Enabled is always the opposite of the desaturation flag.
        ViewBindingAdapters.setEnabled(this.iconView, superskillItemShouldShowEnabledIconInverse);
        TextViewBindingAdapter.setText(this.nameView, superskillItemName);
    }
    // Width is set only on a full refresh, not when the item changes.
    if ((dirtyFlags & 0x2L) != 0) {
        // width is a fraction of the screen width
        LinearLayout linearLayout = this.linearLayout;
        // With base and pbase both 1, getFraction returns the plain value; for example, 40% gives
        // 0.4.
        double fraction = linearLayout.getResources().getFraction(R.fraction.superskill_item_width_percent, 1, 1);
        Resources resources = linearLayout.getResources();
        int widthPixels = resources.getDisplayMetrics().widthPixels;
        // Example: a screen 1080 px wide times 0.4 gives 432.0, which goes through roundToInt
        // before it is stored as the width.
        linearLayout.getLayoutParams().width = MathKt.roundToInt((float) widthPixels * (float) fraction);
    }
  }
  // dirty flag
  public  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): superskillItem
      flag 1 (0x2L): null
    flag mapping end*/
}
