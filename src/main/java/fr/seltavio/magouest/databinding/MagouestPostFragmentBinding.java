/*
 * Binds the magouest_post_fragment layout, rooted in a ConstraintLayout, into a holder of thirteen
 * typed child references: text inputs and their layouts, three buttons, image and text previews, a
 * nested scroll view and a frame layout. inflate inflates the layout without attaching, adds it to
 * parent when asked, and hands the root to bind. bind looks up every required id beneath the root
 * in a fixed order. It builds the binding through the private constructor only when all thirteen
 * are present, so the public final fields are never null once a binding exists.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.seltavio.magouest.R;

/**
 * getRoot and the cast in bind both use ConstraintLayout as the root type; a root of another type
 * makes bind throw ClassCastException.
 */
public final class MagouestPostFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText authorEditText;

  @NonNull
  public final TextInputLayout authorLayout;

  @NonNull
  public final MaterialButton fileSearchButton;

  @NonNull
  public final NestedScrollView formulaire;

  @NonNull
  public final FrameLayout frameLogin;

  @NonNull
  public final MaterialButton imageSearchButton;

  @NonNull
  public final ImageView loginLoader;

  @NonNull
  public final TextView selectedFileView;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final TextInputEditText titleInput;

  @NonNull
  public final TextInputLayout titleLayout;

  @NonNull
  public final TextView titlePage;

  private MagouestPostFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText authorEditText, @NonNull TextInputLayout authorLayout,
      @NonNull MaterialButton fileSearchButton, @NonNull NestedScrollView formulaire,
      @NonNull FrameLayout frameLogin, @NonNull MaterialButton imageSearchButton,
      @NonNull ImageView loginLoader, @NonNull TextView selectedFileView,
      @NonNull ImageView selectedImageView, @NonNull MaterialButton sendButton,
      @NonNull TextInputEditText titleInput, @NonNull TextInputLayout titleLayout,
      @NonNull TextView titlePage) {
    this.rootView = rootView;
    this.authorEditText = authorEditText;
    this.authorLayout = authorLayout;
    this.fileSearchButton = fileSearchButton;
    this.formulaire = formulaire;
    this.frameLogin = frameLogin;
    this.imageSearchButton = imageSearchButton;
    this.loginLoader = loginLoader;
    this.selectedFileView = selectedFileView;
    this.selectedImageView = selectedImageView;
    this.sendButton = sendButton;
    this.titleInput = titleInput;
    this.titleLayout = titleLayout;
    this.titlePage = titlePage;
  }

  /**
   * Returns the same ConstraintLayout given to bind, typed more narrowly than ViewBinding
   * requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagouestPostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagouestPostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params suited to
    // parent without adding it. The explicit addView below then attaches it only when asked, and
    // in that case parent must be non-null.
    View root = inflater.inflate(R.layout.magouest_post_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagouestPostFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this labelled block with id left at the id just tried;
    // reaching the return inside it means all thirteen views were found.
    missingId: {
      // Ids are checked in alphabetical order of name, so with several views absent, the earliest
      // here is the one reported (for instance authorEditText before titlePage).
      id = R.id.authorEditText;
      TextInputEditText authorEditText = ViewBindings.findChildViewById(rootView, id);
      if (authorEditText == null) {
        break missingId;
      }

      id = R.id.authorLayout;
      TextInputLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.fileSearchButton;
      MaterialButton fileSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (fileSearchButton == null) {
        break missingId;
      }

      // formulaire is found by id like any other child; the root itself is the ConstraintLayout,
      // not this scroll view.
      id = R.id.formulaire;
      NestedScrollView formulaire = ViewBindings.findChildViewById(rootView, id);
      if (formulaire == null) {
        break missingId;
      }

      id = R.id.frameLogin;
      FrameLayout frameLogin = ViewBindings.findChildViewById(rootView, id);
      if (frameLogin == null) {
        break missingId;
      }

      id = R.id.imageSearchButton;
      MaterialButton imageSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchButton == null) {
        break missingId;
      }

      id = R.id.loginLoader;
      ImageView loginLoader = ViewBindings.findChildViewById(rootView, id);
      if (loginLoader == null) {
        break missingId;
      }

      id = R.id.selectedFileView;
      TextView selectedFileView = ViewBindings.findChildViewById(rootView, id);
      if (selectedFileView == null) {
        break missingId;
      }

      id = R.id.selectedImageView;
      ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.titleInput;
      TextInputEditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titlePage;
      TextView titlePage = ViewBindings.findChildViewById(rootView, id);
      if (titlePage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // child lookup succeeded.
      return new MagouestPostFragmentBinding((ConstraintLayout) rootView, authorEditText,
          authorLayout, fileSearchButton, formulaire, frameLogin, imageSearchButton, loginLoader,
          selectedFileView, selectedImageView, sendButton, titleInput, titleLayout, titlePage);
    }
    // Any missing view aborts the whole bind with a NullPointerException naming it, e.g.
    // fr.seltavio.magouest:id/sendButton. No partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
