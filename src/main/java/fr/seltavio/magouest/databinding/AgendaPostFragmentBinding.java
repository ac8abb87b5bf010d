/*
 * Holds typed references to the nine named children of the agenda_post_fragment layout, whose root
 * must be a ConstraintLayout: three MaterialButtons, the buttonsLayout ConstraintLayout, a Flow
 * helper, the formulaire ViewPager2, the loginLoader ImageView, the sendLayout FrameLayout and the
 * titlePage TextView. Both inflate overloads finish in bind, which looks up each child by id in a
 * fixed order and constructs the binding only if all nine are present. The fields are final, so a
 * binding keeps pointing at the views of the one inflation it came from.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import fr.seltavio.magouest.R;

public final class AgendaPostFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonNext;

    @NonNull
    public final MaterialButton buttonPrevious;

    @NonNull
    public final ConstraintLayout buttonsLayout;

    @NonNull
    public final Flow flow;

    @NonNull
    public final ViewPager2 formulaire;

    @NonNull
    public final ImageView loginLoader;

    @NonNull
    public final MaterialButton sendButton;

    @NonNull
    public final FrameLayout sendLayout;

    @NonNull
    public final TextView titlePage;

    private AgendaPostFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonNext, @NonNull MaterialButton buttonPrevious,
            @NonNull ConstraintLayout buttonsLayout, @NonNull Flow flow,
            @NonNull ViewPager2 formulaire, @NonNull ImageView loginLoader,
            @NonNull MaterialButton sendButton, @NonNull FrameLayout sendLayout,
            @NonNull TextView titlePage) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.buttonPrevious = buttonPrevious;
        this.buttonsLayout = buttonsLayout;
        this.flow = flow;
        this.formulaire = formulaire;
        this.loginLoader = loginLoader;
        this.sendButton = sendButton;
        this.sendLayout = sendLayout;
        this.titlePage = titlePage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AgendaPostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent-derived layout parameters and is left detached;
        // the caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgendaPostFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards keeps attachment under this method's
        // control while a non-null parent still supplies the root's layout parameters;
        // attachToParent true needs a non-null parent, or the addView call fails with
        // NullPointerException.
        View root = inflater.inflate(R.layout.agenda_post_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgendaPostFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this labelled block
        // leaves id naming the first child that was not found, and the later lookups are skipped.
        missingId: {
            id = R.id.buttonNext;
            // findChildViewById searches the root's descendants but not the root itself, and
            // returns null when no match exists.
            MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.buttonPrevious;
            MaterialButton buttonPrevious = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrevious == null) {
                break missingId;
            }

            id = R.id.buttonsLayout;
            ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.flow;
            Flow flow = ViewBindings.findChildViewById(rootView, id);
            if (flow == null) {
                break missingId;
            }

            id = R.id.formulaire;
            ViewPager2 formulaire = ViewBindings.findChildViewById(rootView, id);
            if (formulaire == null) {
                break missingId;
            }

            id = R.id.loginLoader;
            ImageView loginLoader = ViewBindings.findChildViewById(rootView, id);
            if (loginLoader == null) {
                break missingId;
            }

            id = R.id.sendButton;
            MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.sendLayout;
            FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendLayout == null) {
                break missingId;
            }

            id = R.id.titlePage;
            TextView titlePage = ViewBindings.findChildViewById(rootView, id);
            if (titlePage == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; a root that is not a ConstraintLayout
            // fails this cast with ClassCastException.
            return new AgendaPostFragmentBinding((ConstraintLayout) rootView, buttonNext,
                    buttonPrevious, buttonsLayout, flow, formulaire, loginLoader, sendButton,
                    sendLayout, titlePage);
        }
        // Turns the failing id into its full resource name for the message; for example, if
        // buttonNext is found but buttonPrevious is not, the exception names the buttonPrevious
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
