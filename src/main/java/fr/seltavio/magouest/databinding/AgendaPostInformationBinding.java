/*
 * Holds typed references to the nineteen named children of the agenda_post_information layout
 * under its NestedScrollView root: nine Chips, the categoryEvent ChipGroup, the categoryTxt
 * TextView, and four TextInputLayout and TextInputEditText pairs for dteStart, dteEnd, location
 * and title. Both inflate overloads end in bind, which looks the children up one by one in the
 * alphabetical order of their field names and returns a binding only when all nineteen exist. Any
 * absent child stops the remaining lookups and becomes a NullPointerException naming that child's
 * resource id. The binding only exposes the views and sets up no link between them.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.seltavio.magouest.R;

public final class AgendaPostInformationBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Chip artRadio;

    @NonNull
    public final ChipGroup categoryEvent;

    @NonNull
    public final TextView categoryTxt;

    @NonNull
    public final Chip comRadio;

    @NonNull
    public final Chip culRadio;

    @NonNull
    public final TextInputEditText dteEndInput;

    @NonNull
    public final TextInputLayout dteEndLayout;

    @NonNull
    public final TextInputEditText dteStartInput;

    @NonNull
    public final TextInputLayout dteStartLayout;

    @NonNull
    public final Chip eduRadio;

    @NonNull
    public final TextInputEditText locationInput;

    @NonNull
    public final TextInputLayout locationLayout;

    @NonNull
    public final Chip musRadio;

    @NonNull
    public final Chip relRadio;

    @NonNull
    public final Chip socRadio;

    @NonNull
    public final Chip spoRadio;

    @NonNull
    public final TextInputEditText titleInput;

    @NonNull
    public final TextInputLayout titleLayout;

    @NonNull
    public final Chip zzzRadio;

    private AgendaPostInformationBinding(@NonNull NestedScrollView rootView,
            @NonNull Chip artRadio, @NonNull ChipGroup categoryEvent,
            @NonNull TextView categoryTxt, @NonNull Chip comRadio, @NonNull Chip culRadio,
            @NonNull TextInputEditText dteEndInput, @NonNull TextInputLayout dteEndLayout,
            @NonNull TextInputEditText dteStartInput, @NonNull TextInputLayout dteStartLayout,
            @NonNull Chip eduRadio, @NonNull TextInputEditText locationInput,
            @NonNull TextInputLayout locationLayout, @NonNull Chip musRadio,
            @NonNull Chip relRadio, @NonNull Chip socRadio, @NonNull Chip spoRadio,
            @NonNull TextInputEditText titleInput, @NonNull TextInputLayout titleLayout,
            @NonNull Chip zzzRadio) {
        this.rootView = rootView;
        this.artRadio = artRadio;
        this.categoryEvent = categoryEvent;
        this.categoryTxt = categoryTxt;
        this.comRadio = comRadio;
        this.culRadio = culRadio;
        this.dteEndInput = dteEndInput;
        this.dteEndLayout = dteEndLayout;
        this.dteStartInput = dteStartInput;
        this.dteStartLayout = dteStartLayout;
        this.eduRadio = eduRadio;
        this.locationInput = locationInput;
        this.locationLayout = locationLayout;
        this.musRadio = musRadio;
        this.relRadio = relRadio;
        this.socRadio = socRadio;
        this.spoRadio = spoRadio;
        this.titleInput = titleInput;
        this.titleLayout = titleLayout;
        this.zzzRadio = zzzRadio;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the same NestedScrollView that bind cast and stored; it is never null.
        return rootView;
    }

    @NonNull
    public static AgendaPostInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached; the root is returned detached for the caller
        // to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgendaPostInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here even when attachToParent is true; the explicit addView
        // below does it, while a non-null parent still provides layout parameters. A null parent
        // with attachToParent true fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.agenda_post_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgendaPostInformationBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block acts as a single failure exit: each failed lookup breaks out with id
        // still set to the id it was searching for, and the code after the block reports it.
        missingId: {
            id = R.id.artRadio;
            // findChildViewById searches below rootView only and returns null on no match, which
            // each check below relies on to detect a missing view.
            Chip artRadio = ViewBindings.findChildViewById(rootView, id);
            if (artRadio == null) {
                break missingId;
            }

            // categoryEvent and categoryTxt are distinct ids checked one after the other; a
            // missing categoryEvent stops the search before categoryTxt is tried.
            id = R.id.categoryEvent;
            ChipGroup categoryEvent = ViewBindings.findChildViewById(rootView, id);
            if (categoryEvent == null) {
                break missingId;
            }

            id = R.id.categoryTxt;
            TextView categoryTxt = ViewBindings.findChildViewById(rootView, id);
            if (categoryTxt == null) {
                break missingId;
            }

            id = R.id.comRadio;
            Chip comRadio = ViewBindings.findChildViewById(rootView, id);
            if (comRadio == null) {
                break missingId;
            }

            id = R.id.culRadio;
            Chip culRadio = ViewBindings.findChildViewById(rootView, id);
            if (culRadio == null) {
                break missingId;
            }

            // The dteEnd views are checked before the dteStart views, so if both dteEndInput and
            // dteStartInput are absent, the exception names dteEndInput and the dteStart lookups
            // never run.
            id = R.id.dteEndInput;
            TextInputEditText dteEndInput = ViewBindings.findChildViewById(rootView, id);
            if (dteEndInput == null) {
                break missingId;
            }

            id = R.id.dteEndLayout;
            TextInputLayout dteEndLayout = ViewBindings.findChildViewById(rootView, id);
            if (dteEndLayout == null) {
                break missingId;
            }

            id = R.id.dteStartInput;
            TextInputEditText dteStartInput = ViewBindings.findChildViewById(rootView, id);
            if (dteStartInput == null) {
                break missingId;
            }

            id = R.id.dteStartLayout;
            TextInputLayout dteStartLayout = ViewBindings.findChildViewById(rootView, id);
            if (dteStartLayout == null) {
                break missingId;
            }

            id = R.id.eduRadio;
            Chip eduRadio = ViewBindings.findChildViewById(rootView, id);
            if (eduRadio == null) {
                break missingId;
            }

            id = R.id.locationInput;
            TextInputEditText locationInput = ViewBindings.findChildViewById(rootView, id);
            if (locationInput == null) {
                break missingId;
            }

            id = R.id.locationLayout;
            TextInputLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
            if (locationLayout == null) {
                break missingId;
            }

            id = R.id.musRadio;
            Chip musRadio = ViewBindings.findChildViewById(rootView, id);
            if (musRadio == null) {
                break missingId;
            }

            id = R.id.relRadio;
            Chip relRadio = ViewBindings.findChildViewById(rootView, id);
            if (relRadio == null) {
                break missingId;
            }

            id = R.id.socRadio;
            Chip socRadio = ViewBindings.findChildViewById(rootView, id);
            if (socRadio == null) {
                break missingId;
            }

            id = R.id.spoRadio;
            Chip spoRadio = ViewBindings.findChildViewById(rootView, id);
            if (spoRadio == null) {
                break missingId;
            }

            // The title views come after the location ones, so these are resolved only once both
            // location views exist.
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

            // zzzRadio is the last lookup, so it is reported only when all eighteen views before
            // it were found.
            id = R.id.zzzRadio;
            Chip zzzRadio = ViewBindings.findChildViewById(rootView, id);
            if (zzzRadio == null) {
                break missingId;
            }

            // Every local is non-null at this point; the cast needs the inflated root to be a
            // NestedScrollView, otherwise ClassCastException is thrown instead of the missing-id
            // error.
            return new AgendaPostInformationBinding((NestedScrollView) rootView, artRadio,
                    categoryEvent, categoryTxt, comRadio, culRadio, dteEndInput, dteEndLayout,
                    dteStartInput, dteStartLayout, eduRadio, locationInput, locationLayout,
                    musRadio, relRadio, socRadio, spoRadio, titleInput, titleLayout, zzzRadio);
        }
        // Maps id to its package:type/name resource string; for example, a layout lacking only
        // titleLayout yields a message ending in id/titleLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
