/*
 * Binds the lemag layout, a ConstraintLayout holding a toolbar, a fragment_container frame, a
 * bottom menu with image actions and a floating add button, an hr_line view and an info image.
 * Both inflate overloads funnel into bind, which finds nine child views by id and throws on the
 * first one absent. The tenth public field, root, is not looked up; it is the root view itself.
 * The binding therefore holds the same ConstraintLayout twice, as root and behind getRoot.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.seltavio.magouest.R;

public final class LemagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton actionAdd;

  @NonNull
  public final ImageView actionAgenda;

  @NonNull
  public final ImageView actionGalerie;

  @NonNull
  public final ImageView actionMagouest;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Typed as plain View, so any widget carrying the hr_line id satisfies the lookup, and callers
   * get no widget-specific methods through this field.
   */
  @NonNull
  public final View hrLine;

  @NonNull
  public final ImageView itemInfo;

  @NonNull
  public final ConstraintLayout menuBottom;

  /**
   * The same object as rootView and getRoot(), kept as a typed public field so code can reach the
   * root ConstraintLayout by this name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  private LemagBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton actionAdd, @NonNull ImageView actionAgenda,
      @NonNull ImageView actionGalerie, @NonNull ImageView actionMagouest,
      @NonNull FrameLayout fragmentContainer, @NonNull View hrLine, @NonNull ImageView itemInfo,
      @NonNull ConstraintLayout menuBottom, @NonNull ConstraintLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionAdd = actionAdd;
    this.actionAgenda = actionAgenda;
    this.actionGalerie = actionGalerie;
    this.actionMagouest = actionMagouest;
    this.fragmentContainer = fragmentContainer;
    this.hrLine = hrLine;
    this.itemInfo = itemInfo;
    this.menuBottom = menuBottom;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LemagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LemagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached; the parent, if given, only shapes the root's layout params.
    // addView runs afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lemag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LemagBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.action_add;
      FloatingActionButton actionAdd = ViewBindings.findChildViewById(rootView, id);
      if (actionAdd == null) {
        break missingId;
      }

      id = R.id.action_agenda;
      ImageView actionAgenda = ViewBindings.findChildViewById(rootView, id);
      if (actionAgenda == null) {
        break missingId;
      }

      id = R.id.action_galerie;
      ImageView actionGalerie = ViewBindings.findChildViewById(rootView, id);
      if (actionGalerie == null) {
        break missingId;
      }

      id = R.id.action_magouest;
      ImageView actionMagouest = ViewBindings.findChildViewById(rootView, id);
      if (actionMagouest == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hr_line;
      View hrLine = ViewBindings.findChildViewById(rootView, id);
      if (hrLine == null) {
        break missingId;
      }

      id = R.id.item_info;
      ImageView itemInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemInfo == null) {
        break missingId;
      }

      id = R.id.menu_bottom;
      ConstraintLayout menuBottom = ViewBindings.findChildViewById(rootView, id);
      if (menuBottom == null) {
        break missingId;
      }

      // The root needs no lookup since it is rootView itself. The cast throws ClassCastException
      // before the toolbar lookup if the layout root is not a ConstraintLayout, and id is not
      // updated at this step.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // toolbar is looked up last, so its absence is reported only when every earlier view exists;
      // for example, a missing action_add masks any other missing id.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public root field.
      return new LemagBinding((ConstraintLayout) rootView, actionAdd, actionAgenda, actionGalerie,
          actionMagouest, fragmentContainer, hrLine, itemInfo, menuBottom, root, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
