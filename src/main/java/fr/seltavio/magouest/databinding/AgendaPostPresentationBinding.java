/*
 * Holds typed references to the four named children of the agenda_post_presentation layout beneath
 * its NestedScrollView root: the imageSearchButton MaterialButton, an infoLayout and infoInput
 * text field pair, and the selectedImageView ImageView. Both inflate overloads end in bind, which
 * resolves the four ids in order and throws on the first one absent.
 */
package fr.seltavio.magouest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.seltavio.magouest.R;

public final class AgendaPostPresentationBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton imageSearchButton;

    @NonNull
    public final TextInputEditText infoInput;

    @NonNull
    public final TextInputLayout infoLayout;

    @NonNull
    public final ImageView selectedImageView;

    private AgendaPostPresentationBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton imageSearchButton, @NonNull TextInputEditText infoInput,
            @NonNull TextInputLayout infoLayout, @NonNull ImageView selectedImageView) {
        this.rootView = rootView;
        this.imageSearchButton = imageSearchButton;
        this.infoInput = infoInput;
        this.infoLayout = infoLayout;
        this.selectedImageView = selectedImageView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AgendaPostPresentationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgendaPostPresentationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by addView only when asked; a non-null parent still
        // supplies the root's layout parameters, and attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.agenda_post_presentation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgendaPostPresentationBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the current lookup, so a break leaves it on the first missing
        // child for the error path after the block.
        missingId: {
            id = R.id.imageSearchButton;
            MaterialButton imageSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (imageSearchButton == null) {
                break missingId;
            }

            id = R.id.infoInput;
            TextInputEditText infoInput = ViewBindings.findChildViewById(rootView, id);
            if (infoInput == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            TextInputLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            // selectedImageView is looked up last, so it is checked only once the button and both
            // text views were found.
            id = R.id.selectedImageView;
            ImageView selectedImageView = ViewBindings.findChildViewById(rootView, id);
            if (selectedImageView == null) {
                break missingId;
            }

            // A root that is not a NestedScrollView fails this cast with ClassCastException even
            // when all four children exist.
            return new AgendaPostPresentationBinding((NestedScrollView) rootView, imageSearchButton,
                    infoInput, infoLayout, selectedImageView);
        }
        // For example, a layout holding all views except infoLayout reaches here with id equal to
        // R.id.infoLayout, and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
