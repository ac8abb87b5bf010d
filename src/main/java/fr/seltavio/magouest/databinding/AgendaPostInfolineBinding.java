/*
 * Holds typed references to the form views of the agenda_post_infoline layout: six TextInputLayout
 * and TextInputEditText pairs for email, org, paf, phone1, phone2 and url, plus the
 * NestedScrollView root. bind resolves the twelve input views by id in field order and builds the
 * binding only when every one is found; otherwise it throws, naming the first absent id. The root
 * is exposed twice, through getRoot and the screwller field, and both hold the same object.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.seltavio.magouest.R;

public final class AgendaPostInfolineBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout orgLayout;

    @NonNull
    public final TextInputEditText orgaInput;

    @NonNull
    public final TextInputEditText pafInput;

    @NonNull
    public final TextInputLayout pafLayout;

    @NonNull
    public final TextInputEditText phone1Input;

    @NonNull
    public final TextInputLayout phone1Layout;

    @NonNull
    public final TextInputEditText phone2Input;

    @NonNull
    public final TextInputLayout phone2Layout;

    /**
     * Same instance as rootView: bind takes it from the root itself rather than from a child
     * lookup.
     */
    @NonNull
    public final NestedScrollView screwller;

    @NonNull
    public final TextInputEditText urlInput;

    @NonNull
    public final TextInputLayout urlLayout;

    private AgendaPostInfolineBinding(@NonNull NestedScrollView rootView,
            @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout orgLayout, @NonNull TextInputEditText orgaInput,
            @NonNull TextInputEditText pafInput, @NonNull TextInputLayout pafLayout,
            @NonNull TextInputEditText phone1Input, @NonNull TextInputLayout phone1Layout,
            @NonNull TextInputEditText phone2Input, @NonNull TextInputLayout phone2Layout,
            @NonNull NestedScrollView screwller, @NonNull TextInputEditText urlInput,
            @NonNull TextInputLayout urlLayout) {
        this.rootView = rootView;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.orgLayout = orgLayout;
        this.orgaInput = orgaInput;
        this.pafInput = pafInput;
        this.pafLayout = pafLayout;
        this.phone1Input = phone1Input;
        this.phone1Layout = phone1Layout;
        this.phone2Input = phone2Input;
        this.phone2Layout = phone2Layout;
        this.screwller = screwller;
        this.urlInput = urlInput;
        this.urlLayout = urlLayout;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AgendaPostInfolineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must attach getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgendaPostInfolineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and then added by addView only when attachToParent is
        // true; a non-null parent still lends its layout parameters, and attachToParent true with
        // a null parent fails with NullPointerException at addView.
        View root = inflater.inflate(R.layout.agenda_post_infoline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgendaPostInfolineBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so breaking out of this block leaves it holding the id of
        // the first missing view, which the code after the block reports.
        missingId: {
            id = R.id.emailInput;
            // findChildViewById looks only below the root and yields null rather than throwing
            // when no view has the id.
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.orgLayout;
            TextInputLayout orgLayout = ViewBindings.findChildViewById(rootView, id);
            if (orgLayout == null) {
                break missingId;
            }

            id = R.id.orgaInput;
            TextInputEditText orgaInput = ViewBindings.findChildViewById(rootView, id);
            if (orgaInput == null) {
                break missingId;
            }

            id = R.id.pafInput;
            TextInputEditText pafInput = ViewBindings.findChildViewById(rootView, id);
            if (pafInput == null) {
                break missingId;
            }

            id = R.id.pafLayout;
            TextInputLayout pafLayout = ViewBindings.findChildViewById(rootView, id);
            if (pafLayout == null) {
                break missingId;
            }

            id = R.id.phone1Input;
            TextInputEditText phone1Input = ViewBindings.findChildViewById(rootView, id);
            if (phone1Input == null) {
                break missingId;
            }

            id = R.id.phone1Layout;
            TextInputLayout phone1Layout = ViewBindings.findChildViewById(rootView, id);
            if (phone1Layout == null) {
                break missingId;
            }

            id = R.id.phone2Input;
            TextInputEditText phone2Input = ViewBindings.findChildViewById(rootView, id);
            if (phone2Input == null) {
                break missingId;
            }

            id = R.id.phone2Layout;
            TextInputLayout phone2Layout = ViewBindings.findChildViewById(rootView, id);
            if (phone2Layout == null) {
                break missingId;
            }

            // Taken as the root cast to NestedScrollView rather than looked up, since
            // findChildViewById never returns the root itself; no missing check applies, and a
            // root of another type throws ClassCastException here.
            NestedScrollView screwller = (NestedScrollView) rootView;

            id = R.id.urlInput;
            TextInputEditText urlInput = ViewBindings.findChildViewById(rootView, id);
            if (urlInput == null) {
                break missingId;
            }

            id = R.id.urlLayout;
            TextInputLayout urlLayout = ViewBindings.findChildViewById(rootView, id);
            if (urlLayout == null) {
                break missingId;
            }

            // Reached only after all twelve child lookups succeed; the constructor stores the
            // views without further checks.
            return new AgendaPostInfolineBinding((NestedScrollView) rootView, emailInput,
                    emailLayout, orgLayout, orgaInput, pafInput, pafLayout, phone1Input,
                    phone1Layout, phone2Input, phone2Layout, screwller, urlInput, urlLayout);
        }
        // getResourceName turns the numeric id into a package:type/name string for the message;
        // for example, a layout lacking phone2Layout but holding all earlier views produces a
        // message naming phone2Layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
