/*
 * Binds the cdo_info_fragment layout, whose root must be a NestedScrollView; no child views are
 * looked up, so the binding only carries the root that getRoot returns.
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

public final class CdoInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private CdoInfoFragmentBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CdoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CdoInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cdo_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdoInfoFragmentBinding bind(@NonNull View rootView) {
    // The explicit check gives a named failure, because with no child lookups nothing else touches
    // rootView before the cast; a root that is not a NestedScrollView throws ClassCastException at
    // the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CdoInfoFragmentBinding((NestedScrollView) rootView);
  }
}
