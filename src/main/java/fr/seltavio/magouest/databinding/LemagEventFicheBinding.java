/*
 * Gives typed access to the views of the lemag_event_fiche layout. Both inflate overloads inflate
 * that layout and pass its root to bind. bind looks up each child view by id, one at a time in a
 * fixed order, and stops at the first one that is absent by throwing a NullPointerException that
 * names its id. Only when every lookup succeeds does bind call the private constructor, so a
 * returned binding holds the root cast to NestedScrollView and a non-null reference in every
 * public field. Callers reach the root through getRoot and the children through the fields.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.seltavio.magouest.R;

/**
 * Implements ViewBinding, so code that only knows the interface can still get the root view
 * through getRoot.
 */
public final class LemagEventFicheBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is final and points to a real view for the whole life of the binding,
   * because bind throws before construction whenever a lookup returns null; each field's type must
   * match the widget in the layout, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout cta;

  @NonNull
  public final LinearLayout iline;

  /**
   * infoLeft, infoRight, ktgLeft, ktgRight, space, vHr and vHrr are declared as plain View, so
   * only View methods are available on them without a cast.
   */
  @NonNull
  public final View infoLeft;

  @NonNull
  public final View infoRight;

  @NonNull
  public final TextView infoline;

  @NonNull
  public final MaterialCardView infolineBlock;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemCategory;

  @NonNull
  public final TextView itemCommune;

  @NonNull
  public final TextView itemDteref;

  @NonNull
  public final ImageButton itemEmail;

  @NonNull
  public final FloatingActionButton itemKeep;

  @NonNull
  public final MaterialButton itemLink;

  @NonNull
  public final TextView itemLocality;

  @NonNull
  public final ImageButton itemMap;

  @NonNull
  public final TextView itemOrganisateur;

  @NonNull
  public final TextView itemPaf;

  @NonNull
  public final TextView itemPeriod;

  @NonNull
  public final ImageButton itemPhone1;

  @NonNull
  public final ImageButton itemPhone2;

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
  public final MaterialCardView localityBlock;

  @NonNull
  public final View space;

  @NonNull
  public final View vHr;

  @NonNull
  public final View vHrr;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private LemagEventFicheBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout cta,
      @NonNull LinearLayout iline, @NonNull View infoLeft, @NonNull View infoRight,
      @NonNull TextView infoline, @NonNull MaterialCardView infolineBlock,
      @NonNull TextView itemAddress, @NonNull TextView itemCategory, @NonNull TextView itemCommune,
      @NonNull TextView itemDteref, @NonNull ImageButton itemEmail,
      @NonNull FloatingActionButton itemKeep, @NonNull MaterialButton itemLink,
      @NonNull TextView itemLocality, @NonNull ImageButton itemMap,
      @NonNull TextView itemOrganisateur, @NonNull TextView itemPaf, @NonNull TextView itemPeriod,
      @NonNull ImageButton itemPhone1, @NonNull ImageButton itemPhone2,
      @NonNull TextView itemPresentation, @NonNull TextView itemTitle, @NonNull ImageView itemVisual,
      @NonNull View ktgLeft, @NonNull View ktgRight, @NonNull MaterialCardView localityBlock,
      @NonNull View space, @NonNull View vHr, @NonNull View vHrr) {
    // The argument order in bind's constructor call must match this parameter list exactly; many
    // neighbouring parameters share a type such as TextView or View, so a swap would still compile
    // and bind the wrong view.
    this.rootView = rootView;
    this.cta = cta;
    this.iline = iline;
    this.infoLeft = infoLeft;
    this.infoRight = infoRight;
    this.infoline = infoline;
    this.infolineBlock = infolineBlock;
    this.itemAddress = itemAddress;
    this.itemCategory = itemCategory;
    this.itemCommune = itemCommune;
    this.itemDteref = itemDteref;
    this.itemEmail = itemEmail;
    this.itemKeep = itemKeep;
    this.itemLink = itemLink;
    this.itemLocality = itemLocality;
    this.itemMap = itemMap;
    this.itemOrganisateur = itemOrganisateur;
    this.itemPaf = itemPaf;
    this.itemPeriod = itemPeriod;
    this.itemPhone1 = itemPhone1;
    this.itemPhone2 = itemPhone2;
    this.itemPresentation = itemPresentation;
    this.itemTitle = itemTitle;
    this.itemVisual = itemVisual;
    this.ktgLeft = ktgLeft;
    this.ktgRight = ktgRight;
    this.localityBlock = localityBlock;
    this.space = space;
    this.vHr = vHr;
    this.vHrr = vHrr;
  }

  /**
   * Returns the same root object that was passed to bind; it is not looked up again.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root element are not applied and the
   * view is not attached anywhere, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static LemagEventFicheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LemagEventFicheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so inflate returns the
    // layout root, which bind needs, instead of the parent; the parent only supplies layout params
    // here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.lemag_event_fiche, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent throws
      // NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LemagEventFicheBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skips the return and lands on the throw
    // after it; id still holds the failed id because it is reassigned just before each lookup.
    missingId: {
      id = R.id.cta;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when none has the id; its generic result is cast to the local's type on assignment.
      LinearLayout cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        // Lookups stop at the first absent view, so only one id is ever reported; with both
        // itemMap and itemTitle absent, the error names itemMap because it is looked up first.
        break missingId;
      }

      id = R.id.iline;
      LinearLayout iline = ViewBindings.findChildViewById(rootView, id);
      if (iline == null) {
        break missingId;
      }

      id = R.id.info_left;
      View infoLeft = ViewBindings.findChildViewById(rootView, id);
      if (infoLeft == null) {
        break missingId;
      }

      id = R.id.info_right;
      View infoRight = ViewBindings.findChildViewById(rootView, id);
      if (infoRight == null) {
        break missingId;
      }

      id = R.id.infoline;
      TextView infoline = ViewBindings.findChildViewById(rootView, id);
      if (infoline == null) {
        break missingId;
      }

      id = R.id.infolineBlock;
      MaterialCardView infolineBlock = ViewBindings.findChildViewById(rootView, id);
      if (infolineBlock == null) {
        break missingId;
      }

      id = R.id.itemAddress;
      TextView itemAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAddress == null) {
        break missingId;
      }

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

      id = R.id.itemDteref;
      TextView itemDteref = ViewBindings.findChildViewById(rootView, id);
      if (itemDteref == null) {
        break missingId;
      }

      id = R.id.itemEmail;
      ImageButton itemEmail = ViewBindings.findChildViewById(rootView, id);
      if (itemEmail == null) {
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

      id = R.id.itemLocality;
      TextView itemLocality = ViewBindings.findChildViewById(rootView, id);
      if (itemLocality == null) {
        break missingId;
      }

      id = R.id.itemMap;
      ImageButton itemMap = ViewBindings.findChildViewById(rootView, id);
      if (itemMap == null) {
        break missingId;
      }

      id = R.id.itemOrganisateur;
      TextView itemOrganisateur = ViewBindings.findChildViewById(rootView, id);
      if (itemOrganisateur == null) {
        break missingId;
      }

      id = R.id.itemPaf;
      TextView itemPaf = ViewBindings.findChildViewById(rootView, id);
      if (itemPaf == null) {
        break missingId;
      }

      id = R.id.itemPeriod;
      TextView itemPeriod = ViewBindings.findChildViewById(rootView, id);
      if (itemPeriod == null) {
        break missingId;
      }

      id = R.id.itemPhone1;
      ImageButton itemPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (itemPhone1 == null) {
        break missingId;
      }

      id = R.id.itemPhone2;
      ImageButton itemPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (itemPhone2 == null) {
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

      id = R.id.localityBlock;
      MaterialCardView localityBlock = ViewBindings.findChildViewById(rootView, id);
      if (localityBlock == null) {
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

      // The cast assumes the layout's root element is a NestedScrollView; any other root type
      // throws ClassCastException here even though every child was found.
      return new LemagEventFicheBinding((NestedScrollView) rootView, cta, iline, infoLeft, infoRight,
          infoline, infolineBlock, itemAddress, itemCategory, itemCommune, itemDteref, itemEmail,
          itemKeep, itemLink, itemLocality, itemMap, itemOrganisateur, itemPaf, itemPeriod,
          itemPhone1, itemPhone2, itemPresentation, itemTitle, itemVisual, ktgLeft, ktgRight,
          localityBlock, space, vHr, vHrr);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a layout
    // without itemPhone2 is reported by that name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads end in bind, so their callers get this same exception when the
    // inflated layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
