/*
 * Wraps the authentication_fragment layout so callers reach its email and password fields,
 * buttons, loader image and text views through typed final fields instead of repeated id lookups.
 * Both inflate overloads end in bind, which resolves every view under the root and either builds
 * the instance or throws. An object therefore only exists once all eleven child views are found.
 * The root must be a LinearLayout, since bind casts it to that type before construction.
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

public final class AuthenticationFragmentBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns this same view instance rather
   * than any of the child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton connexion;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final FrameLayout frameLogin;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final ImageView loginLoader;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final MaterialButton signin;

  @NonNull
  public final TextView unsigned;

  /**
   * Private, so bind is the only way in; bind passes only references it has already checked
   * against null, which is what backs the NonNull annotations on the fields.
   */
  private AuthenticationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton connexion, @NonNull ConstraintLayout container,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
      @NonNull FrameLayout frameLogin, @NonNull TextView introduction,
      @NonNull ImageView loginLoader, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputLayout passwordLayout, @NonNull MaterialButton signin,
      @NonNull TextView unsigned) {
    this.rootView = rootView;
    this.connexion = connexion;
    this.container = container;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.frameLogin = frameLogin;
    this.introduction = introduction;
    this.loginLoader = loginLoader;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.signin = signin;
    this.unsigned = unsigned;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and its XML layout attributes are not turned
    // into layout params for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view by hand afterwards; the parent is still
    // passed so the root's layout params match it. With attachToParent true, parent must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.authentication_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticationFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several views are missing: if both signin
      // and unsigned are absent, the break at signin fires first and the message names signin
      // only.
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

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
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

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.signin;
      MaterialButton signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      id = R.id.unsigned;
      TextView unsigned = ViewBindings.findChildViewById(rootView, id);
      if (unsigned == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout, and that happens after the child lookups have already
      // run.
      return new AuthenticationFragmentBinding((LinearLayout) rootView, connexion, container,
          emailInput, emailLayout, frameLogin, introduction, loginLoader, passwordInput,
          passwordLayout, signin, unsigned);
    }
    // Turns the numeric id into its full resource name so the message names the view, e.g.
    // "Missing required view with ID: fr.seltavio.magouest:id/signin".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException rather than a null return, so callers never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
