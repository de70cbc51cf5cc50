/*
 * Abstract base for an onboarding screen made of a ViewPager, a TabLayout and start and next
 * buttons, with public slots for an OnboardingViewModel and its State. Subclasses must implement
 * setState, and the constructor only stores the four views after ViewDataBinding setup.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import app.presentation.onboarding.OnboardingViewModel;

public abstract class TabsBinding extends ViewDataBinding {
    public final Button startButton;
    public final Button nextButton;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public OnboardingViewModel.State mState;
    public OnboardingViewModel mViewModel;
    public TabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button startButton
        , Button nextButton
        , TabLayout tabLayout
        , ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
        this.nextButton = nextButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    public abstract void setState(OnboardingViewModel.State State);
}
