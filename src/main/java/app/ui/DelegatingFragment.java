/*
 * Fragment that hands view creation and teardown to a FragmentDelegate it owns, calls the
 * framework's own handlers around those steps, and empties an optional view cache once its view is
 * destroyed.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.delegate.FragmentDelegate;

import java.util.HashMap;

public class DelegatingFragment
        extends Fragment
{
    private HashMap viewCache;
    private final FragmentDelegate delegate = new FragmentDelegate();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        delegate.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The delegate tears down first, before the framework's onDestroyView runs.
        delegate.onDestroyView();
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        // A null cache means nothing was ever cached, so there is nothing to clear.
        if(viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view the delegate returns becomes this fragment's view.
        return delegate.onCreateView(inflater.getContext(), inflater, container, savedInstanceState, s());
    }
}
