// Stand-in for androidx.fragment DialogFragment: shows its view in a framework Dialog while started.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment {
    private Dialog mDialog;
    private boolean mCancelable = true;
    private boolean mDismissed = true;

    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mFragmentManager != null) {
            // Removal here allows state loss, unlike androidx's dismiss, which commits normally
            // and throws once state is saved; androidx keeps that for dismissAllowingStateLoss.
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public int getTheme() {
        // Always 0 here, as there is no setStyle; androidx returns the theme set by setStyle.
        return 0;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    @Override
    LayoutInflater performGetLayoutInflater() {
        if (mDialog == null) {
            mDialog = onCreateDialog(null);
        }
        return LayoutInflater.from(mDialog.getContext());
    }

    @Override
    void performCreateView() {
        mContainer = null;
        super.performCreateView();
    }

    @Override
    void performActivityCreated() {
        super.performActivityCreated();
        if (mDialog == null) {
            mDialog = onCreateDialog(null);
        }
        View view = getView();
        if (view != null) {
            mDialog.setContentView(view);
        }
        mDialog.setCancelable(mCancelable);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mDismissed) {
                    dismiss();
                }
            }
        });
    }

    @Override
    void performStart() {
        super.performStart();
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        if (mDialog != null) {
            Dialog dialog = mDialog;
            mDialog = null;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.performDestroyView();
    }
}
