/*
 * Abstract binding base for the main screen. It holds the bottom navigation view, the content
 * frame and a nullable main view model, and leaves setViewModel to a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.privebex.app.presentation.MainViewModel;
import com.privebex.app.presentation.view.BottomNavigationView;

public abstract class MainBinding extends ViewDataBinding {

    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
     BottomNavigationView bottomNavigation,  FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.contentFrame = contentFrame;
    }
    /**
     * The annotation allows a null model to be passed.
     */
    public abstract void setViewModel(@Nullable MainViewModel model);
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final FrameLayout contentFrame;
    @Nullable
    public MainViewModel mViewModel;
}
