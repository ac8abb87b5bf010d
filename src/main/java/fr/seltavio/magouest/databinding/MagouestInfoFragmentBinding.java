/*
 * Binds the magouest_info_fragment layout, a NestedScrollView root holding the text view
 * txtAddItem, into a holder with that one reference. Both inflate overloads inflate the layout
 * unattached, optionally add it to the parent, then call bind, which throws if txtAddItem is
 * missing and otherwise builds the binding.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.seltavio.magouest.R;

public final class MagouestInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView txtAddItem;

  private MagouestInfoFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView txtAddItem) {
    this.rootView = rootView;
    this.txtAddItem = txtAddItem;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MagouestInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagouestInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; adding to parent happens in the next step, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.magouest_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagouestInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtAddItem;
      TextView txtAddItem = ViewBindings.findChildViewById(rootView, id);
      if (txtAddItem == null) {
        break missingId;
      }

      // The cast assumes rootView is the NestedScrollView at the layout's root.
      return new MagouestInfoFragmentBinding((NestedScrollView) rootView, txtAddItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
