/*
 * Binds the lemag_event layout, whose root view is itself the RecyclerView. bind performs no id
 * lookups and simply casts the root, so recyclerViewItems and getRoot() return the same object.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fr.seltavio.magouest.R;

public final class LemagEventBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerViewItems;

  private LemagEventBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerViewItems) {
    this.rootView = rootView;
    this.recyclerViewItems = recyclerViewItems;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LemagEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LemagEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lemag_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LemagEventBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because no child lookup would otherwise fail on it; a root of
    // another type throws ClassCastException at the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerViewItems = (RecyclerView) rootView;

    return new LemagEventBinding((RecyclerView) rootView, recyclerViewItems);
  }
}
