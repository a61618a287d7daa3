/*
 * Tab container whose root screen, added into an empty frame, is PayoutFragment.
 */
package container;

import android.support.v4.app.Fragment;

import fragment.PayoutFragment;

public class PayoutContainerFragment extends BaseContainerFragment {

    @Override
    protected Fragment createRootFragment() {
        return new PayoutFragment();
    }
}
