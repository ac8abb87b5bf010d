/*
 * Wraps the root of the agenda_info_fragment layout, which must be a NestedScrollView, so callers
 * can inflate or bind it and reach it through getRoot; no child views are looked up.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import fr.seltavio.magouest.R;

public final class AgendaInfoFragmentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    private AgendaInfoFragmentBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AgendaInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgendaInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so a non-null parent only
        // supplies layout parameters; addView then attaches the root, and attachToParent true with
        // a null parent fails there.
        View root = inflater.inflate(R.layout.agenda_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgendaInfoFragmentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other type fails this cast with ClassCastException.
        return new AgendaInfoFragmentBinding((NestedScrollView) rootView);
    }
}
