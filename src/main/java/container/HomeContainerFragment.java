/*
 * Tab container whose root screen, added into an empty frame, is HomeFragment.
 */
package container;

import android.support.v4.app.Fragment;

import fragment.HomeFragment;

public class HomeContainerFragment extends BaseContainerFragment {

    @Override
    protected Fragment createRootFragment() {
        return new HomeFragment();
    }
}
