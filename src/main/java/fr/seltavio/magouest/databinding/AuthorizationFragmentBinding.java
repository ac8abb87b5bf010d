/*
 * Binds the authorization_fragment layout, exposing a code entry field and its layout, a connexion
 * button, a cgu text, a loader image and container views as typed final fields. Both inflate
 * overloads end in bind. bind either finds all eight child views under the LinearLayout root and
 * builds the object, or throws naming the first missing id. No instance exists with a view left
 * unresolved.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.seltavio.magouest.R;

public final class AuthorizationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cgu;

  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final MaterialButton connexion;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frameLogin;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final ImageView loginLoader;

  /**
   * Only stores references; bind has already null-checked each one, which is what the NonNull
   * annotations rely on.
   */
  private AuthorizationFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView cgu,
      @NonNull TextInputEditText codeEditText, @NonNull TextInputLayout codeLayout,
      @NonNull MaterialButton connexion, @NonNull ConstraintLayout container,
      @NonNull FrameLayout frameLogin, @NonNull TextView introduction,
      @NonNull ImageView loginLoader) {
    this.rootView = rootView;
    this.cgu = cgu;
    this.codeEditText = codeEditText;
    this.codeLayout = codeLayout;
    this.connexion = connexion;
    this.container = container;
    this.frameLogin = frameLogin;
    this.introduction = introduction;
    this.loginLoader = loginLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and its XML layout params are not applied against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the view is added by hand only when asked; a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.authorization_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // cgu is checked first, so a layout lacking both cgu and loginLoader reports cgu; the
      // remaining lookups never run after a break.
      id = R.id.cgu;
      TextView cgu = ViewBindings.findChildViewById(rootView, id);
      if (cgu == null) {
        break missingId;
      }

      id = R.id.codeEditText;
      TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.connexion;
      MaterialButton connexion = ViewBindings.findChildViewById(rootView, id);
      if (connexion == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frameLogin;
      FrameLayout frameLogin = ViewBindings.findChildViewById(rootView, id);
      if (frameLogin == null) {
        break missingId;
      }

      id = R.id.introduction;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.loginLoader;
      ImageView loginLoader = ViewBindings.findChildViewById(rootView, id);
      if (loginLoader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new AuthorizationFragmentBinding((LinearLayout) rootView, cgu, codeEditText, codeLayout,
          connexion, container, frameLogin, introduction, loginLoader);
    }
    // id still holds the value set just before the failing lookup, e.g. R.id.codeLayout when only
    // that view is absent, so getResourceName yields its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
