// Stand-in for androidx DialogFragment: a fragment shown in the dialog from onCreateDialog, holding the view from onCreateView.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog dialog;

    public void show(FragmentManager manager, String tag) {
        // The tag is ignored, unlike the library, and the dialog is shown at once rather than on a
        // later commit.
        manager.add(this, null);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext());
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (isAdded()) getFragmentManager().remove(this);
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    void createView(LayoutInflater inflater, ViewGroup container) {
        dialog = onCreateDialog(null);
        super.createView(LayoutInflater.from(dialog.getContext()), null);
        if (getView() != null) dialog.setContentView(getView());
        dialog.setOnDismissListener(this);
        dialog.show();
    }
}
