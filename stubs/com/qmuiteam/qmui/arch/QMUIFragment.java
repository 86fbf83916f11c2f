// Stand-in for QMUI arch's QMUIFragment (com.qmuiteam:arch is not served): a plain androidx
// Fragment whose view comes from Q() once and is handed back each time the view is created again,
// and which hands the created view to b0(view).
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
    private View rootView;

    /** Creates the fragment's root view. */
    protected abstract View Q();

    /** Called with the root view once it is created; does nothing here. */
    protected void b0(View rootView) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = Q();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        b0(view);
    }
}
