/*
 * Binds the lemag_news layout, rooted in a NestedScrollView, to twenty-two child views: TextViews,
 * ImageViews, card and layout containers, a MaterialButton, a RecyclerView and several plain
 * Views. Either inflate overload inflates the layout and passes its root to bind. bind resolves
 * each child by id in a fixed order and throws a NullPointerException carrying the resource name
 * of the first one that is absent. Only after all lookups succeed is the private constructor
 * called, so no field of a returned binding is null. Nothing here sets text, images or a
 * RecyclerView adapter; the binding only holds references.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import fr.seltavio.magouest.R;

/**
 * Instances come only from bind, so holding one means every required view was found in the
 * inflated layout.
 */
public final class LemagNewsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Three groups of fields share a prefix (une, deux, focus), and each group has its own Article
   * container plus Category, Title and Visual views; only the focus group also has a Presentation
   * text.
   */
  @NonNull
  public final TextView aLaUne;

  @NonNull
  public final LinearLayout article;

  @NonNull
  public final MaterialCardView deuxArticle;

  @NonNull
  public final TextView deuxCategory;

  @NonNull
  public final TextView deuxTitle;

  @NonNull
  public final ImageView deuxVisual;

  @NonNull
  public final FrameLayout focusArticle;

  @NonNull
  public final TextView focusCategory;

  @NonNull
  public final TextView focusPresentation;

  @NonNull
  public final TextView focusTitle;

  @NonNull
  public final ImageView focusVisual;

  @NonNull
  public final GridLayout gridUne;

  @NonNull
  public final TextView leMag;

  @NonNull
  public final MaterialButton lire;

  /**
   * Bound like any other child; this class gives it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerViewItems;

  @NonNull
  public final MaterialCardView uneArticle;

  @NonNull
  public final TextView uneCategory;

  @NonNull
  public final TextView uneTitle;

  @NonNull
  public final ImageView uneVisual;

  @NonNull
  public final View vHr;

  @NonNull
  public final View vHrr;

  @NonNull
  public final View vPount;

  /**
   * The parameter order must match the argument order in bind's constructor call; many
   * neighbouring parameters share a type, so a swap would compile and bind the wrong view.
   */
  private LemagNewsBinding(@NonNull NestedScrollView rootView, @NonNull TextView aLaUne,
      @NonNull LinearLayout article, @NonNull MaterialCardView deuxArticle,
      @NonNull TextView deuxCategory, @NonNull TextView deuxTitle, @NonNull ImageView deuxVisual,
      @NonNull FrameLayout focusArticle, @NonNull TextView focusCategory,
      @NonNull TextView focusPresentation, @NonNull TextView focusTitle,
      @NonNull ImageView focusVisual, @NonNull GridLayout gridUne, @NonNull TextView leMag,
      @NonNull MaterialButton lire, @NonNull RecyclerView recyclerViewItems,
      @NonNull MaterialCardView uneArticle, @NonNull TextView uneCategory,
      @NonNull TextView uneTitle, @NonNull ImageView uneVisual, @NonNull View vHr,
      @NonNull View vHrr, @NonNull View vPount) {
    this.rootView = rootView;
    this.aLaUne = aLaUne;
    this.article = article;
    this.deuxArticle = deuxArticle;
    this.deuxCategory = deuxCategory;
    this.deuxTitle = deuxTitle;
    this.deuxVisual = deuxVisual;
    this.focusArticle = focusArticle;
    this.focusCategory = focusCategory;
    this.focusPresentation = focusPresentation;
    this.focusTitle = focusTitle;
    this.focusVisual = focusVisual;
    this.gridUne = gridUne;
    this.leMag = leMag;
    this.lire = lire;
    this.recyclerViewItems = recyclerViewItems;
    this.uneArticle = uneArticle;
    this.uneCategory = uneCategory;
    this.uneTitle = uneTitle;
    this.uneVisual = uneVisual;
    this.vHr = vHr;
    this.vHrr = vHrr;
    this.vPount = vPount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout_ attributes on the root element are not applied, so this overload
   * fits roots that the caller attaches with its own params.
   */
  @NonNull
  public static LemagNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LemagNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent is, so inflate returns the layout root itself,
    // which bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.lemag_news, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LemagNewsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup below skips the return and reaches the throw after the block, with
    // id still set to the id that failed.
    missingId: {
      id = R.id.a_la_une;
      // findChildViewById looks only under rootView, so an id placed on the root itself would not
      // be found here.
      TextView aLaUne = ViewBindings.findChildViewById(rootView, id);
      if (aLaUne == null) {
        break missingId;
      }

      id = R.id.article;
      LinearLayout article = ViewBindings.findChildViewById(rootView, id);
      if (article == null) {
        break missingId;
      }

      id = R.id.deuxArticle;
      MaterialCardView deuxArticle = ViewBindings.findChildViewById(rootView, id);
      if (deuxArticle == null) {
        break missingId;
      }

      id = R.id.deuxCategory;
      TextView deuxCategory = ViewBindings.findChildViewById(rootView, id);
      if (deuxCategory == null) {
        break missingId;
      }

      id = R.id.deuxTitle;
      TextView deuxTitle = ViewBindings.findChildViewById(rootView, id);
      if (deuxTitle == null) {
        break missingId;
      }

      id = R.id.deuxVisual;
      ImageView deuxVisual = ViewBindings.findChildViewById(rootView, id);
      if (deuxVisual == null) {
        break missingId;
      }

      id = R.id.focusArticle;
      FrameLayout focusArticle = ViewBindings.findChildViewById(rootView, id);
      if (focusArticle == null) {
        break missingId;
      }

      id = R.id.focusCategory;
      TextView focusCategory = ViewBindings.findChildViewById(rootView, id);
      if (focusCategory == null) {
        break missingId;
      }

      id = R.id.focusPresentation;
      TextView focusPresentation = ViewBindings.findChildViewById(rootView, id);
      if (focusPresentation == null) {
        break missingId;
      }

      id = R.id.focusTitle;
      TextView focusTitle = ViewBindings.findChildViewById(rootView, id);
      if (focusTitle == null) {
        break missingId;
      }

      id = R.id.focusVisual;
      ImageView focusVisual = ViewBindings.findChildViewById(rootView, id);
      if (focusVisual == null) {
        break missingId;
      }

      id = R.id.grid_une;
      GridLayout gridUne = ViewBindings.findChildViewById(rootView, id);
      if (gridUne == null) {
        break missingId;
      }

      id = R.id.le_mag;
      TextView leMag = ViewBindings.findChildViewById(rootView, id);
      if (leMag == null) {
        break missingId;
      }

      id = R.id.lire;
      MaterialButton lire = ViewBindings.findChildViewById(rootView, id);
      if (lire == null) {
        break missingId;
      }

      id = R.id.recyclerViewItems;
      RecyclerView recyclerViewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItems == null) {
        break missingId;
      }

      id = R.id.uneArticle;
      MaterialCardView uneArticle = ViewBindings.findChildViewById(rootView, id);
      if (uneArticle == null) {
        break missingId;
      }

      id = R.id.uneCategory;
      TextView uneCategory = ViewBindings.findChildViewById(rootView, id);
      if (uneCategory == null) {
        break missingId;
      }

      id = R.id.uneTitle;
      TextView uneTitle = ViewBindings.findChildViewById(rootView, id);
      if (uneTitle == null) {
        break missingId;
      }

      id = R.id.uneVisual;
      ImageView uneVisual = ViewBindings.findChildViewById(rootView, id);
      if (uneVisual == null) {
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

      id = R.id.v_pount;
      View vPount = ViewBindings.findChildViewById(rootView, id);
      if (vPount == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a NestedScrollView; any other root throws
      // ClassCastException after all lookups have passed.
      return new LemagNewsBinding((NestedScrollView) rootView, aLaUne, article, deuxArticle,
          deuxCategory, deuxTitle, deuxVisual, focusArticle, focusCategory, focusPresentation,
          focusTitle, focusVisual, gridUne, leMag, lire, recyclerViewItems, uneArticle, uneCategory,
          uneTitle, uneVisual, vHr, vHrr, vPount);
    }
    // getResourceName gives the id's full resource name, so a layout without lire yields a message
    // naming lire rather than a bare integer; since lookups stop at the first miss, a layout
    // without both a_la_une and lire reports only a_la_une.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
