/*
 * Binds the lemag_news_card layout, whose root is itself a CardView, to that card and to its
 * itemCategory, itemTitle and itemVisual children. inflate hands the root to bind. bind reuses the
 * root as cardItem, looks up the other three views by id, and throws a NullPointerException that
 * names the first one absent.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.seltavio.magouest.R;

public final class LemagNewsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Points to the same object that getRoot returns, since bind sets both from rootView.
   */
  @NonNull
  public final CardView cardItem;

  @NonNull
  public final TextView itemCategory;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView itemVisual;

  private LemagNewsCardBinding(@NonNull CardView rootView, @NonNull CardView cardItem,
      @NonNull TextView itemCategory, @NonNull TextView itemTitle, @NonNull ImageView itemVisual) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.itemCategory = itemCategory;
    this.itemTitle = itemTitle;
    this.itemVisual = itemVisual;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LemagNewsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LemagNewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lemag_news_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LemagNewsCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The card is the root, not a descendant, so it is taken by cast rather than through
      // findChildViewById, which only searches below rootView and would return null; a root that
      // is not a CardView throws ClassCastException here, before any lookup.
      CardView cardItem = (CardView) rootView;

      id = R.id.itemCategory;
      TextView itemCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemCategory == null) {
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

      return new LemagNewsCardBinding((CardView) rootView, cardItem, itemCategory, itemTitle,
          itemVisual);
    }
    // Reached only through a break, with id holding the failed lookup; a card without itemTitle
    // reports itemTitle's resource name even if itemVisual is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
