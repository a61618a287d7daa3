/*
 * Tab container whose root screen, shown when its frame is empty, is PointHistoryFragment.
 */
package container;

import android.support.v4.app.Fragment;

import fragment.PointHistoryFragment;

public class HistoryContainerFragment extends BaseContainerFragment {

    @Override
    protected Fragment createRootFragment() {
        return new PointHistoryFragment();
    }
}
