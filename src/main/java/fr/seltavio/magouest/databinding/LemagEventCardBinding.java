/*
 * Binds the lemag_event_card layout, a MaterialCardView holding the text views itemCategory,
 * itemCommune, itemDteref and itemTitle, plus an itemDetail button, an itemVisual image and a
 * vector_point view. Both inflate overloads finish in bind, which requires all seven children and
 * throws on the first missing one. Every field of a built instance therefore refers to a view
 * inside that card. The overload with a parent lets the card take layout params from a container
 * while leaving attachment to the caller.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import fr.seltavio.magouest.R;

public final class LemagEventCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemCategory;

  @NonNull
  public final TextView itemCommune;

  @NonNull
  public final MaterialButton itemDetail;

  @NonNull
  public final TextView itemDteref;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView itemVisual;

  /**
   * Typed as plain View, so any widget carrying the vector_point id satisfies the lookup.
   */
  @NonNull
  public final View vectorPoint;

  private LemagEventCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView itemCategory,
      @NonNull TextView itemCommune, @NonNull MaterialButton itemDetail,
      @NonNull TextView itemDteref, @NonNull TextView itemTitle, @NonNull ImageView itemVisual,
      @NonNull View vectorPoint) {
    this.rootView = rootView;
    this.itemCategory = itemCategory;
    this.itemCommune = itemCommune;
    this.itemDetail = itemDetail;
    this.itemDteref = itemDteref;
    this.itemTitle = itemTitle;
    this.itemVisual = itemVisual;
    this.vectorPoint = vectorPoint;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LemagEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LemagEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent may be passed even with attachToParent false, so the card's XML layout params are
    // resolved against it; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.lemag_event_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LemagEventCardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // Lookups follow field order; for example, a card missing itemDetail and vector_point fails
      // at itemDetail, and the later lookups are skipped.
      id = R.id.itemCategory;
      TextView itemCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemCategory == null) {
        break missingId;
      }

      id = R.id.itemCommune;
      TextView itemCommune = ViewBindings.findChildViewById(rootView, id);
      if (itemCommune == null) {
        break missingId;
      }

      id = R.id.itemDetail;
      MaterialButton itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.itemDteref;
      TextView itemDteref = ViewBindings.findChildViewById(rootView, id);
      if (itemDteref == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.itemVisual;
      ImageView itemVisual = ViewBindings.findChildViewById(rootView, id);
      if (itemVisual == null) {
        break missingId;
      }

      id = R.id.vector_point;
      View vectorPoint = ViewBindings.findChildViewById(rootView, id);
      if (vectorPoint == null) {
        break missingId;
      }

      // All seven children are found at this point; the cast then requires the root element to be
      // a MaterialCardView, else it throws ClassCastException.
      return new LemagEventCardBinding((MaterialCardView) rootView, itemCategory, itemCommune,
          itemDetail, itemDteref, itemTitle, itemVisual, vectorPoint);
    }
    // getResourceName turns the id held at the break into its package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
