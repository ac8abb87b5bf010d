/*
 * Binds the views of the lemag_news_fiche layout, whose root is a NestedScrollView, into one
 * holder of thirteen typed child references. Callers either inflate the layout through one of the
 * two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up each required id under the root and fails on the first one not found.
 * Otherwise it hands every reference to the private constructor, so once a binding exists its
 * public fields are set once and never null. getRoot returns the scroll view under which all of
 * those fields were found.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.seltavio.magouest.R;

/**
 * Instances only come from bind because the constructor is private, and the final fields keep the
 * views found at bind time for the binding's whole life.
 */
public final class LemagNewsFicheBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView itemAuthor;

  @NonNull
  public final TextView itemCategory;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final FloatingActionButton itemKeep;

  @NonNull
  public final MaterialButton itemLink;

  @NonNull
  public final TextView itemPresentation;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView itemVisual;

  @NonNull
  public final View ktgLeft;

  @NonNull
  public final View ktgRight;

  @NonNull
  public final View space;

  @NonNull
  public final View vHr;

  @NonNull
  public final View vHrr;

  private LemagNewsFicheBinding(@NonNull NestedScrollView rootView, @NonNull TextView itemAuthor,
      @NonNull TextView itemCategory, @NonNull TextView itemContent,
      @NonNull FloatingActionButton itemKeep, @NonNull MaterialButton itemLink,
      @NonNull TextView itemPresentation, @NonNull TextView itemTitle, @NonNull ImageView itemVisual,
      @NonNull View ktgLeft, @NonNull View ktgRight, @NonNull View space, @NonNull View vHr,
      @NonNull View vHrr) {
    this.rootView = rootView;
    this.itemAuthor = itemAuthor;
    this.itemCategory = itemCategory;
    this.itemContent = itemContent;
    this.itemKeep = itemKeep;
    this.itemLink = itemLink;
    this.itemPresentation = itemPresentation;
    this.itemTitle = itemTitle;
    this.itemVisual = itemVisual;
    this.ktgLeft = ktgLeft;
    this.ktgRight = ktgRight;
    this.space = space;
    this.vHr = vHr;
    this.vHrr = vHrr;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LemagNewsFicheBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LemagNewsFicheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without attaching; the view is added on the next step instead, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lemag_news_fiche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LemagNewsFicheBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup a single exit: each miss breaks out with id
    // still holding the id just tried, and the code after the block turns that id into the error
    // message.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are missing, the first
      // in this order is the one reported.
      id = R.id.itemAuthor;
      TextView itemAuthor = ViewBindings.findChildViewById(rootView, id);
      if (itemAuthor == null) {
        break missingId;
      }

      id = R.id.itemCategory;
      TextView itemCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemCategory == null) {
        break missingId;
      }

      id = R.id.itemContent;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemKeep;
      FloatingActionButton itemKeep = ViewBindings.findChildViewById(rootView, id);
      if (itemKeep == null) {
        break missingId;
      }

      id = R.id.itemLink;
      MaterialButton itemLink = ViewBindings.findChildViewById(rootView, id);
      if (itemLink == null) {
        break missingId;
      }

      id = R.id.itemPresentation;
      TextView itemPresentation = ViewBindings.findChildViewById(rootView, id);
      if (itemPresentation == null) {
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

      id = R.id.ktg_left;
      View ktgLeft = ViewBindings.findChildViewById(rootView, id);
      if (ktgLeft == null) {
        break missingId;
      }

      id = R.id.ktg_right;
      View ktgRight = ViewBindings.findChildViewById(rootView, id);
      if (ktgRight == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.v_hr;
      View vHr = ViewBindings.findChildViewById(rootView, id);
      if (vHr == null) {
        break missingId;
      }

      id = R.id.v_hrr;
      View vHrr = ViewBindings.findChildViewById(rootView, id);
      if (vHrr == null) {
        break missingId;
      }

      // The cast assumes the passed root is the layout's NestedScrollView; binding a root of any
      // other type throws ClassCastException even when all children were found.
      return new LemagNewsFicheBinding((NestedScrollView) rootView, itemAuthor, itemCategory,
          itemContent, itemKeep, itemLink, itemPresentation, itemTitle, itemVisual, ktgLeft,
          ktgRight, space, vHr, vHrr);
    }
    // A missing view is a hard failure: bind never returns a partial binding or null. The message
    // carries the full resource name, e.g. fr.seltavio.magouest:id/itemAuthor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
