/*
 * Tab container whose root screen, added into an empty frame, is RecentPaymentsFragment.
 */
package container;

import android.support.v4.app.Fragment;

import fragment.RecentPaymentsFragment;

public class RecentPaymentsContainerFragment extends BaseContainerFragment {

    @Override
    protected Fragment createRootFragment() {
        return new RecentPaymentsFragment();
    }
}
